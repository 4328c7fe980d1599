/*
 * Runs an arcade game on an MIDP Canvas in which the player carries rocket sections and fuel to a
 * base, shoots enemies and collects bonuses. A Timer task repaints every 1000/frameRate ms, while
 * an engine thread polls the held-key flags set by keyPressed and keyReleased, moves every
 * component, resolves collisions and then sleeps gameSpeed ms. The inner classes share the outer
 * fields points, gamestate, rand and player, so their scoring and state changes land directly on
 * the screen object. Leaving for the menu writes lives and points to a byte array, which is read
 * back when the next engine thread is built.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Canvas {

	/**
	 * Shared by customRand and Bonus, so every random choice in the game comes from this one
	 * generator.
	 */
	Random rand = new Random();

	//Menuscreen
	public MenuScreen menuScreen;

	//Levels
	public int gamelevel = 1;
	/**
	 * gamelevel wraps from 7 back to 1 and picks the enemy type, while reallevel only grows and
	 * sets the enemy cap and the platform collision rule.
	 */
	public int reallevel = 1;

	//Frame update
	public Timer frameUpdateTimer;
	/**
	 * Sets the repaint period: 1000 / 20 gives a 50 ms period.
	 */
	public int frameRate = 20;
	public FrameUpdateTask frameUpdateTask;
	public boolean isrunning = false;
	public boolean gameOver = false;
	/**
	 * Milliseconds the engine sleeps after each tick. The EThread constructor resets it to 100
	 * each time a thread is built.
	 */
	public int gameSpeed;

	public int points;
	public int lives;
	private class HiScoreTask extends TimerTask {
		public void run() {
			// Runs on frameUpdateTimer 2000 ms after the engine loop ends in game over, and shows
			// the name form only when the score qualifies.
			if(menuScreen.hs.isHighScore(points)){GameMidlet.instance.setDisplayable(menuScreen.nameForm);}
		}
	}

	//Getting key controls
	public boolean leftpressed;
	/**
	 * Held-key flags written by the key handlers and read once per engine tick, so a key keeps
	 * acting for as long as it stays down.
	 */
	public boolean rightpressed;
	public boolean uppressed;
	public boolean firepressed;

	//Drawing size and position
	public int drawWidth;
	public int drawHeight;

	//Game Components
	public Fires fires;
	public Enemies enemies;
	public Platforms platforms;
	public Player player;
	public Bonuses bonuses;
	public RocketFuel rocket;

	//Ground level
	public int GROUNDLEVEL;

	/**
	 * Indexed by Bonus.bonustype to give the score for picking up that bonus.
	 */
	public int[] BONUSPOINTS = {300, 275, 250, 225};

	public int customRand(int maxval)
	{
		// The low 16 bits give 0..65535, and scaling by maxval/65536 maps them to 0..maxval-1. For
		// example, maxval 3 and the top value give 65535*3/65536 = 2. A maxval of 0 gives 0.
		return ((Math.abs(rand.nextInt())&0xffff)* maxval) / 65536;
	}

	private class FrameUpdateTask extends TimerTask {
		public FrameUpdateTask(GameScreen gameScreen) {
			this.gameScreen = gameScreen;
		}
		private final GameScreen gameScreen;

		public void run() {
			// Only requests a repaint, so drawing happens on the UI thread while the game state is
			// changed by the engine thread.
			gameScreen.repaint();
		}
	}

	public Image ground;

	//Platform image width
	public final int PLATFORM1_WIDTH = 18;
	/**
	 * Pixel sizes of the two platform images. The wider one is used for the right-hand platform.
	 */
	public final int PLATFORM2_WIDTH = 27;
	public final int PLATFORM_HEIGHT = 4;

	/**
	 * The engine: each run of the loop is one game tick, and its order of steps decides which
	 * collision wins within a tick.
	 */
	class EThread extends Thread {
		private final GameScreen game ;
		private Random random;
		EThread(GameScreen game) {
			this.game = game;
			random = new Random();
			// The save held in memory is read back only when a game was marked running. It is
			// dropped below, so it resumes at most once. A save too short for a byte and an int ends
			// in an IOException, which leaves any value not yet read unchanged.
			if (
				GameMidlet.gameRunning && 
				(GameMidlet.saveGameData!=null)
				) {
				try {
				ByteArrayInputStream bin = new ByteArrayInputStream(GameMidlet.saveGameData);
				DataInputStream din = new DataInputStream(bin);
				game.lives	= din.readByte();
				game.points = din.readInt();
				} catch (IOException ioex) {
					// No data
				}
			}
			// The tick length is reset here, whatever value was in use before.
			game.gameSpeed = 100;
			// The running flag is set and the save is deleted from storage and memory, so only a
			// later leave to the menu can write a new one.
			GameMidlet.gameRunning = true;
			SingleItemDB.delete("GameData");
			GameMidlet.saveGameData = null;
		}
		public void run() {
			game.isrunning = true;
			// The loop body is just the try statement. It ends when a key press clears isrunning
			// on the way to the menu, or when gameOver is set.
			while(game.isrunning && !game.gameOver)
				try {
					// While a level is cleared nothing moves: the loop only sleeps until a key
					// press calls NewLevel and changes the state.
					if(game.gamestate != game.GS_LEVELCLEAR)
					{
					//Handle arrow buttons
					if(game.leftpressed)
						game.player.Left();
					else if(game.rightpressed)
						game.player.Right();
					else
						game.player.NotLeftRight();
					// Left wins when both left and right are held. Releasing both brings hspeed
					// back toward zero by one per tick.
					if(game.uppressed) 
						game.player.Up();
					else
						game.player.NotUp();
					// A shot is requested every tick while fire is held, and fireShot ignores it
					// when all four shot slots are taken.
					if(game.firepressed)
						game.fires.fireShot(game.player.x, game.player.y, game.player.dir);
					//Move objects and check collisions
					game.player.Move();
					game.bonuses.Move();
					game.rocket.Move(game.player);
					game.rocket.CrashTest(game.platforms);
					game.rocket.PickupTest(game.player);
					// Next both spawns and moves enemies, and removes any that were marked crashed
					// on the previous tick.
					game.enemies.Next();
					// On the first four levels, at any difficulty setting, an enemy touching
					// a platform is destroyed. Otherwise it is pushed around the platform. The
					// rectangles are raised by one pixel.
					if((game.reallevel<=4) && (game.menuScreen.difficulty.getSelectedIndex()<=2)) {
						// The three platform rectangles are passed to the enemy test one at a
						// time. Enemies.CrashTest turns their y values into tenths of a pixel.
						game.enemies.CrashTest(game.platforms.platforms[0].x, game.platforms.platforms[0].y-1, game.platforms.platforms[0].x2, game.platforms.platforms[0].y2-1);
						game.enemies.CrashTest(game.platforms.platforms[1].x, game.platforms.platforms[1].y-1, game.platforms.platforms[1].x2, game.platforms.platforms[1].y2-1);
						game.enemies.CrashTest(game.platforms.platforms[2].x, game.platforms.platforms[2].y-1, game.platforms.platforms[2].x2, game.platforms.platforms[2].y2-1);
					}else {
						game.enemies.CrashAvoid(game.platforms.platforms[0].x, game.platforms.platforms[0].y-1, game.platforms.platforms[0].x2, game.platforms.platforms[0].y2-1);
						game.enemies.CrashAvoid(game.platforms.platforms[1].x, game.platforms.platforms[1].y-1, game.platforms.platforms[1].x2, game.platforms.platforms[1].y2-1);
						game.enemies.CrashAvoid(game.platforms.platforms[2].x, game.platforms.platforms[2].y-1, game.platforms.platforms[2].x2, game.platforms.platforms[2].y2-1);
					}
					// The player's box is x-4..x+4 and y-7..y+7. A hit also marks the enemy as
					// crashed, so it cannot kill the player on the next tick.
					if(game.enemies.CrashTest(game.player.x-4, game.player.y-7, game.player.x+4, game.player.y+7)) {
						System.out.println("Player Hit!");
						game.player.flyState = game.player.DIE;
					}
					// Player.CrashTest moves the player out of each platform it overlaps and stops
					// any vertical speed, so platforms act as solid ledges.
					game.player.CrashTest(game.platforms.platforms[0].x, game.platforms.platforms[0].y, game.platforms.platforms[0].x2, game.platforms.platforms[0].y2);
					game.player.CrashTest(game.platforms.platforms[1].x, game.platforms.platforms[1].y, game.platforms.platforms[1].x2, game.platforms.platforms[1].y2);
					game.player.CrashTest(game.platforms.platforms[2].x, game.platforms.platforms[2].y, game.platforms.platforms[2].x2, game.platforms.platforms[2].y2);
					game.fires.Move();
					// Shots are tested against enemies before platforms. A shot that destroys an
					// enemy scores 25 and is already gone when the platform test runs.
					game.fires.HitTest(game.enemies);
					game.fires.HitTest(game.platforms);
					game.bonuses.CrashTest(game.platforms);
					game.bonuses.PickupTest(game.player);
					
					//Check for level clear
					if(game.gamestate == game.GS_READY)
						if(game.player.CrashTest(game.rocket.pieces[0].x+2, game.rocket.pieces[0].y-30, game.rocket.pieces[0].x+10, game.rocket.pieces[0].y))
						{
							game.gamestate = game.GS_LEVELCLEAR;
							game.points+=5000;
						}
					
					if(game.player.flyState == game.player.DIE)
					{
						// The repaint task keeps running during the sleep and draws the crash
						// image for the dying player. NextLife then resets the player and enemies,
						// and the game pauses for 500 ms.
						Thread.sleep(200);
						game.NextLife();
						Thread.sleep(500);
					}
					}
					// One tick lasts gameSpeed ms plus its processing time, about 100 ms at the
					// reset speed.
					Thread.sleep(game.gameSpeed);
				} catch (Exception e) {e.printStackTrace();}
				// Runs once after the loop. Game over clears the running flag and the stored save,
				// and leaves the high-score check for the timer.
				if (game.gameOver) {
					GameMidlet.gameRunning = false;
					SingleItemDB.delete("GameData");
					game.hiscoreTask = new HiScoreTask();
					game.frameUpdateTimer.schedule(game.hiscoreTask, 2000);
				}
		}

	}
	public HiScoreTask hiscoreTask;

	/**
	 * Components are built inside jbInit, and a failure there is only printed, so later calls find
	 * whatever was already assigned.
	 */
	public GameScreen(MenuScreen ms) {
		menuScreen = ms;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private EThread EngineThread;

	/**
	 * Called from showNotify each time the canvas is shown.
	 */
	private void startFrameUpdate() {
		if(frameUpdateTimer == null) {
			frameUpdateTimer = new Timer();
		}
		if(frameUpdateTask != null) {
			// The old repaint task is cancelled so that showing the canvas again does not stack a
			// second 50 ms schedule.
			frameUpdateTask.cancel();
		}
		// One engine runs at a time. A loop that has not yet seen isrunning cleared goes on, and a
		// new one starts once the last has ended.
		isrunning = true;
		if(this.EngineThread == null || !this.EngineThread.isAlive()) {
			EngineThread = new EThread(this);
			EngineThread.start();
		}
		frameUpdateTask = new FrameUpdateTask(this);
		// The first repaint happens at once and later ones follow every 1000/frameRate ms.
		frameUpdateTimer.schedule(frameUpdateTask, 0, 1000 / frameRate);
	}

	private void stopFrameUpdate() {
		// Stops repaints only. The engine thread runs on until isrunning or gameOver ends its
		// loop.
		frameUpdateTask.cancel();
	}

	private void jbInit() throws Exception {
		// The sizes come from the canvas when it is constructed, and the ground strip is drawn 5
		// px above the bottom edge.
		ground = GameMidlet.getImage("ground");
		drawWidth = getWidth();
		drawHeight = getHeight();
		GROUNDLEVEL = drawHeight - 5;

		//Create player object
		player = new Player(drawWidth, GROUNDLEVEL - 8);
		fires = new Fires(drawWidth, drawHeight);
		enemies = new Enemies(drawWidth, GROUNDLEVEL);
		platforms = new Platforms(drawWidth, drawHeight);
		bonuses = new Bonuses(drawWidth, GROUNDLEVEL);
		// The platforms must exist before this line, because the base and the two sections are
		// placed relative to the right and left platforms.
		rocket = new RocketFuel(platforms.platforms[2].x-15, platforms.platforms[2].x+10, platforms.platforms[0].x+5, GROUNDLEVEL, drawWidth);
		NewGame();

	}

	//Possible gamestates:
	public int GS_ASSEMBLE = 0;
	public int GS_READY = 1;
	public int GS_LIFTOFF = 2;

	public int GS_LEVELCLEAR = 3;

	public int gamestate;

	//Start new game from first level
	public void NewGame() {
		// Unlike NewLevel, this call also picks new random platform heights and leaves the rocket
		// unassembled.
		gamestate = GS_ASSEMBLE;
		//Initialize components
		platforms.Init();
		player.Init();
		fires.Init();
		enemies.Init();
		bonuses.Init();
		// Called after platforms.Init, so the rocket pieces line up with the new platform
		// positions.
		rocket.Init(platforms.platforms[2].x-15, platforms.platforms[2].x+10, platforms.platforms[0].x+5, GROUNDLEVEL);
		//Reset points, lives and levels
		gamelevel = 1;
		reallevel = 1;
		lives = 5;
		points = 0;
		//Game Starting
		gameOver = false;
	}

	/**
	 * The platforms stay where they were. The sections go straight onto the base, so the new level
	 * only needs fuel.
	 */
	public void NewLevel() {
		//Select level
		gamelevel++;
		reallevel++;
		// For example, leaving level 7 gives gamelevel 1 and reallevel 8, so enemy types repeat
		// while the enemy cap keeps growing.
		if(gamelevel > 7) gamelevel = 1;
		//Initialize components
		player.Init();
		fires.Init();
		enemies.Init();
		bonuses.Init();
		rocket.Init(platforms.platforms[2].x-15, platforms.platforms[2].x+10, platforms.platforms[0].x+5, GROUNDLEVEL);
		// The two sections are put in state 3 at their target heights. On the next
		// RocketPiece.Move each one settles to state 4 and scores 1000, which gives 2000 points at
		// the start of each level.
		rocket.AssembleRocket();
		gamestate = GS_ASSEMBLE;
	}

	/**
	 * Rocket progress is kept and only a carried piece is dropped. Starting from 5 lives, the
	 * fifth death brings lives to 0 and ends the game.
	 */
	public void NextLife() {
		rocket.PlayerDied();
		player.Init();
		fires.Init();
		enemies.Init();
		lives--;
		if (lives < 1) GameOver();
	}

	public void GameOver() {
		gameOver = true;
	}

	public void showNotify() {
		startFrameUpdate();
	}

	public void hideNotify() {
		stopFrameUpdate();
	}

	// MicroEmulator gives the number keys no game action, so 2, 4, 6 and 5 get the keypad's usual ones.
	public int getGameAction(int keyCode) {
		if(keyCode==Canvas.KEY_NUM2) return Canvas.UP;
		if(keyCode==Canvas.KEY_NUM4) return Canvas.LEFT;
		if(keyCode==Canvas.KEY_NUM6) return Canvas.RIGHT;
		if(keyCode==Canvas.KEY_NUM5) return Canvas.FIRE;
		return super.getGameAction(keyCode);
	}

	/**
	 * During a cleared level any key only starts the next level, and its normal meaning is
	 * ignored.
	 */
	public void keyPressed(int keyCode) { 
		if(gamestate == GS_LEVELCLEAR) {NewLevel(); return;}
		//Diagonal fly controls
		if(keyCode==Canvas.KEY_NUM1){leftpressed=true;uppressed=true;rightpressed=false;return;}
		if(keyCode==Canvas.KEY_NUM3){leftpressed=false;uppressed=true;rightpressed=true;return;}
		// These keys return here so that they never reach the default branch, which would leave
		// the game.
		if(keyCode==Canvas.KEY_NUM8 || keyCode==Canvas.KEY_NUM9){return;}
		if(keyCode==Canvas.KEY_NUM7){return;}
		int gameAction = getGameAction(keyCode);

		switch(gameAction) {
		case Canvas.UP: uppressed=true;break;
		case Canvas.LEFT: leftpressed=true;rightpressed=false;break;
		case Canvas.RIGHT: leftpressed=false;rightpressed=true;break;
		case Canvas.FIRE: firepressed=true;break;
		// Any key without a game action, or with one other than the four handled, saves the game
		// unless it is over, stops the engine loop and opens the menu.
		default: {
		if(!gameOver)
			saveGame();
		isrunning = false;
		menuScreen.showMenu();
		}
		}
	}

	public void keyReleased(int keyCode) { 
		//Diagonal fly controls
		if(keyCode==Canvas.KEY_NUM1){leftpressed=false;uppressed=false;return;}
		if(keyCode==Canvas.KEY_NUM3){uppressed=false;rightpressed = false;return;}
		int gameAction = getGameAction(keyCode);
		switch(gameAction) {
		case Canvas.UP: uppressed=false;break;
		case Canvas.LEFT: leftpressed=false;break;
		case Canvas.RIGHT: rightpressed=false;break;
		case Canvas.FIRE: firepressed=false;break;
		}
	}

	public void update(Graphics g) {
		// Paints the whole frame without clearing it first, because paint covers the full screen
		// with black itself.
		paint(g);
	}
	
	/**
	 * Draws in back-to-front order: background, ground, then the components, so the player and
	 * shots appear over the rocket and enemies.
	 */
	protected void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0, 0, drawWidth, drawHeight);

		//Draw ground
		g.drawImage(ground, 0, GROUNDLEVEL, Graphics.TOP|Graphics.LEFT);

		if(gamestate==GS_LEVELCLEAR) {
			g.setColor(255, 255, 255);
			g.drawString(menuScreen.str[22],drawWidth/2,drawHeight/2,Graphics.BASELINE|Graphics.HCENTER);
		}else {
		
		//Draw game components
			platforms.Paint(g);
			rocket.Paint(g);
			bonuses.Paint(g);
			enemies.Paint(g);	
	
			//Draw player and fires only when not on liftoff
			if(gamestate != GS_LIFTOFF)
			{
				player.Paint(g);
				fires.Paint(g);
			}
	
			//Write points and lives
			g.setColor(255,255,255);
			g.drawString(Integer.toString(points), 0, 0, Graphics.TOP|Graphics.LEFT);
			g.setColor(255,255,255);
			g.drawString(Integer.toString(lives), drawWidth, 0, Graphics.TOP|Graphics.RIGHT);
		}
		if(gameOver){
			g.setColor(255,255,255);
			// The game-over text is drawn over the last frame, and stopping repaints here leaves
			// that frame on screen.
			g.drawString(menuScreen.str[18],drawWidth/2,drawHeight/2,Graphics.BASELINE|Graphics.HCENTER);
			stopFrameUpdate();
		}
	}

	private void saveGame() {
		try {
			// Create byte array output stream
			ByteArrayOutputStream bous = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bous);
			// The save holds a byte for lives and then an int for points, 5 bytes in all, in the
			// same order the EThread constructor reads them back. Lives of at most 5 fit in a
			// byte.
			dos.writeByte(lives);
			dos.writeInt(points);
			GameMidlet.saveGameData=bous.toByteArray();
			// Any failure while building or storing the save is dropped without notice.
			SingleItemDB.save("GameData", GameMidlet.saveGameData);
		}
		catch (Exception e) {
		}
	}

	public void cleanUp() {
		if (frameUpdateTimer!=null) {
			// Cancelling the timer also drops the pending high-score task and the repaint task.
			frameUpdateTimer.cancel();
		}
	}

	//Rocketfuels
	public class RocketFuel {
		/**
		 * Indices 0 to 2 are the base and the two sections, and 3 is fuel. Each piece's imageid
		 * picks from this array.
		 */
		public Image images[] = new Image[4];
		public Image liftoff[] = new Image[2];
		/**
		 * Slot 0 is the base, slots 1 and 2 are the sections, and slot 3 holds at most one fuel
		 * can at a time.
		 */
		public RocketPiece pieces[] = new RocketPiece[4];
		/**
		 * nextpick is the only slot the player may pick up: 1, then 2, and 3 once both sections
		 * are on the base.
		 */
		int ground, fueltimer, fuelcount, liftoffimg, nextpick, screenWidth;

		public RocketFuel(int x1, int x2, int x3, int ground, int drawWidth) {
			screenWidth = drawWidth;
			liftoffimg = 1;
			// The stored ground is one pixel above GROUNDLEVEL, and falling pieces stop there.
			this.ground = ground - 1;
			images[0] = GameMidlet.getImage("gate1");
			images[1] = GameMidlet.getImage("gate2");
			images[2] = GameMidlet.getImage("gate3");
			images[3] = GameMidlet.getImage("fuel");
			liftoff[0] = GameMidlet.getImage("gate_active1");
			liftoff[1] = GameMidlet.getImage("gate_active2");
			Init(x1, x2, x3, this.ground);
		}
		//Initialize
		public void Init(int x1, int x2, int x3, int ground) {
			fueltimer = 0;
			fuelcount = 0;
			nextpick = 1;
			pieces[0] = new RocketPiece(0, x1, ground, 4, ground, 20);
			// Target heights of ground-10 and ground-20 stack the sections 10 px apart above the
			// base.
			pieces[1] = new RocketPiece(1, x2, 0, 0, ground - 10, 20);
			pieces[2] = new RocketPiece(2, x3, 0, 0, ground - 20, 20);
			for(int n = 3; n < pieces.length; n++)
				pieces[n] = null;
		}

		//Crash test against platforms
		public void CrashTest(Platforms platforms) {
			// A falling piece that reaches a platform becomes resting. The test uses a thin band
			// from y-2 to y+1 across the piece's width.
			for(int n = 0; n < pieces.length; n++)
			if(pieces[n]!=null)
				if((pieces[n].state==0)&&(platforms.CrashTest(pieces[n].x, pieces[n].y-2, pieces[n].x+pieces[n].width, pieces[n].y+1)))
					pieces[n].state = 1;
		}

		//Fuel picked up?
		public int PickupTest(Player player) {
			// Only the piece at nextpick counts, and only while it is falling or resting. A pickup
			// scores 50 and marks the piece as carried. The method returns the running total
			// score.
			if(pieces[nextpick]!=null)
			if((pieces[nextpick].state==0)||(pieces[nextpick].state==1))
			if(player.CrashTest(pieces[nextpick].x+3, pieces[nextpick].y-7, pieces[nextpick].x+pieces[nextpick].width-3, pieces[nextpick].y-2))
			{
				points+=50;
				pieces[nextpick].state = 2;
			}
			return points;
		}

		/**
		 * A piece carried at the moment of death starts falling again from where the player was.
		 */
		public void PlayerDied() {
			for(int n = 0; n < pieces.length; n++)
			if(pieces[n]!=null)
				if(pieces[n].state == 2)
					pieces[n].state = 0;
		}

		public void AssembleRocket() {
			nextpick = 3;
			pieces[1].state = 3;
			pieces[2].state = 3;
			pieces[1].x = pieces[0].x;
			pieces[1].y = pieces[1].targetheight;
			pieces[2].x = pieces[0].x;
			pieces[2].y = pieces[2].targetheight;
		}

		public void Move(Player player) {
			// A fuel can that returns null from Move leaves slot 3 empty, which lets the next one
			// spawn.
			for(int n = 0; n < pieces.length; n++)
			if(pieces[n]!=null)
				pieces[n] = pieces[n].Move(player);
			if((nextpick == 3) && (pieces[3] == null))
			{
				fueltimer++;
				// After both sections are placed, a new can appears 51 ticks after the last one
				// was delivered (about 5 s at 100 ms a tick), until four have been delivered.
				if((fueltimer > 50) && (fuelcount < 4))
				{
					pieces[3] = new RocketPiece(3, customRand(screenWidth), 0, 0, ground, 14);
					fueltimer = 0;
				}
			}
		}

		public void Paint(Graphics g) {
			for(int n = 0; n < pieces.length; n++)
				if(pieces[n] != null)
					pieces[n].Paint(g);
		}

		public class RocketPiece {
			int imageid, x, y, width, state, targetheight;
			public RocketPiece(int id, int x1, int y1, int status, int target, int wi) {
				imageid = id;
				x = x1;
				y = y1;
				state = status;
				targetheight = target;
				width = wi;
			}
			/**
			 * Returns null to remove a delivered fuel can, and returns itself in every other case.
			 */
			public RocketPiece Move(Player player) {
				if(state == 0) {
					// Falling pieces move 2 px per tick and come to rest at the shared ground
					// line.
					y += 2;
					if(y >= ground)
					{
						state = 1;
						y = ground;
					}
				} else if(state == 3) {
					y += 2;
					if(y >= targetheight) {
						y = targetheight;
						state = 4;
						// Each piece that reaches its target height scores 1000. For fuel the
						// target is the ground, and the fourth can delivered switches the game to
						// ready.
						points+=1000;
						if(imageid == 3)
						{
							fuelcount++;
							if(fuelcount == 4) {
								gamestate = GS_READY;
							}
							return null;
						}
					}
				} else if(state == 2) {
					// A carried piece hangs at (player.x-5, player.y+5). It drops when that x is
					// within 2 px of the base: with the base at 100, a player at x 106 gives 101,
					// which snaps to 100.
					y = player.y + 5;
					x  = player.x -5;
					if((x > pieces[0].x-3) && (x < pieces[0].x+3)) {
						state = 3;
						x = pieces[0].x;
						// nextpick moves from 1 to 2 to 3 and then stays at 3 for every fuel can.
						if(nextpick < 3)
							nextpick++;
					}
				} else if(gamestate == GS_LIFTOFF) {
						// During liftoff, resting and placed pieces rise 2 px per tick. Falling
						// pieces are handled by the first branch and do not rise.
						y -= 2;
				}
				return this;
			}
			public void Paint(Graphics g) {
				if((imageid == 0) && ((gamestate == GS_READY) || (gamestate == GS_LIFTOFF))) {
					// Once the rocket is ready, the base switches between its two active images on
					// every repaint, 50 ms apart.
					liftoffimg = 1 - liftoffimg;
					g.drawImage(liftoff[liftoffimg], x, y, Graphics.BOTTOM|Graphics.LEFT);
				} else
					g.drawImage(images[imageid], x, y, Graphics.BOTTOM|Graphics.LEFT);
			}
		}
	}

	//Bonuses
	public class Bonuses {
		/**
		 * At most five bonuses exist at once, and Move fills the first empty slot.
		 */
		public Bonus bonuses[] = new Bonus[5];
		public Image images[] = new Image[4];
		/**
		 * tics counts ticks since the last spawn or pickup, and bonuscount is how many slots are
		 * filled.
		 */
		public int tics, bonuscount, screenWidth, screenHeight;
		public Bonuses(int drawWidth, int drawHeight) {
			images[0] = GameMidlet.getImage("bonus1");
			images[1] = GameMidlet.getImage("bonus2");
			images[2] = GameMidlet.getImage("bonus3");
			images[3] = GameMidlet.getImage("bonus4");
			screenWidth = drawWidth;
			screenHeight = drawHeight;
			Init();
		}
		//Initalize
		public void Init() {
			bonuscount = 0;
			tics = 0;
			for(int n = 0; n < bonuses.length; n++)
			bonuses[n] = null;
		}
		//Crash detection
		public void CrashTest(Platforms platforms) {
			// A falling bonus landing on a platform stops there, using an 11 px wide band around
			// its bottom edge.
			for(int n = 0; n < bonuses.length; n++)
				if((bonuses[n]!=null)&&(bonuses[n].state==0))
					if(platforms.CrashTest(bonuses[n].x, bonuses[n].y-2, bonuses[n].x+11, bonuses[n].y+1))
						bonuses[n].state = 1;
		}
		//Pickup detection
		public void PickupTest(Player player) {
			int pts = 0;
			for(int n = 0; n < bonuses.length; n++)
				if((bonuses[n] != null)&&(player.CrashTest(bonuses[n].x, bonuses[n].y-7, bonuses[n].x+11, bonuses[n].y+1)))
				{
					pts += BONUSPOINTS[bonuses[n].bonustype];
					bonuses[n] = null;
					bonuscount--;
					// A pickup restarts the spawn delay.
					tics = 0;
				}
			points+=pts;
		}
		//Move bonuses
		public void Move() {
			try {
				tics++;
			// A bonus appears after 101 ticks when none are present, or after 301 ticks while
			// fewer than five are present; at 100 ms a tick that is about 10 s or 30 s.
			if(((tics > 100) && (bonuscount == 0)) || ((tics > 300) && (bonuscount < 5))) {
				tics = 0;
				for(int n = 0; n < bonuses.length; n++)
					if(bonuses[n] == null) {
						bonuses[n] = new Bonus();
						bonuscount++;
						break;
					}
			}
			for(int n = 0; n < bonuses.length; n++)
			if(bonuses[n]!=null)
			bonuses[n].Move();
		} catch (Exception e) {e.printStackTrace();}
		}
		//Paint
		public void Paint(Graphics g) {
			for(int n = 0; n < bonuses.length; n++)
			if(bonuses[n]!=null)
			bonuses[n].Paint(g);
		}
		//The actual bonus object
		public class Bonus {
			int state, bonustype, x, y;
			public Bonus() {
				state = 0;
				// customRand(3) gives 0 to 2, which selects both the image and the score.
				bonustype = customRand(3);
				x = Math.abs(rand.nextInt())%screenWidth;
				y = 0;
			}
			public void Move() {
				if(state == 0)
				{
					y+=2;
					// Bonuses fall 2 px per tick until they reach the ground height passed to the
					// constructor.
					if(y >= screenHeight) {
						y = screenHeight;
						state = 1;
					}
				}
			}
			public void Paint(Graphics g) {
				g.drawImage(images[bonustype], x, y, Graphics.BOTTOM|Graphics.LEFT);
			}
		}
	}

	//Player update and paint methods
	public class Player {
		/**
		 * dir (0 or 1) plus flyState (0, 2 or 4) gives one Paint case for each pose and facing.
		 */
		public final int LEFT = 0, RIGHT = 1, WALK = 0, FLY = 2, DIE = 4;
		/**
		 * x and y are the sprite centre. vspeed is positive upward because Move subtracts it from
		 * y.
		 */
		int x, y, dir, vspeed, hspeed, flyState;
		public Image flyleft, flyright, walkleft, walkright, walkleft2, walkright2, crash;
		public boolean walkImgState;
		public int screenWidth;
		public int screenHeight;
		public Player(int drawWidth, int GROUNDLEVEL) {
			flyright = GameMidlet.getImage("flyright");
			flyleft = GameMidlet.getImage("flyleft");
			walkright = GameMidlet.getImage("walkright");
			walkleft = GameMidlet.getImage("walkleft");
			walkright2 = GameMidlet.getImage("walkright2");
			walkleft2 = GameMidlet.getImage("walkleft2");
			crash = GameMidlet.getImage("enemycrash1");
			screenWidth = drawWidth;
			screenHeight = GROUNDLEVEL;
			Init();
		}
		public void Init() {
			x = screenWidth/2; y = screenHeight; dir = RIGHT; vspeed = 0; hspeed = 0; flyState = WALK;
			walkImgState = false;
		}
		public void Paint(Graphics g) {
			// For example, flying right gives 2 + 1 = 3, which draws flyright. Dying in either
			// direction gives 4 or 5, which draws the crash image.
			switch(flyState + dir) {
			case 0 : g.drawImage(walkImgState ? walkleft : walkleft2, x, y, Graphics.VCENTER|Graphics.HCENTER); break;
			case 1 : g.drawImage(walkImgState ? walkright : walkright2, x, y, Graphics.VCENTER|Graphics.HCENTER); break;
			case 2 : g.drawImage(flyleft, x, y, Graphics.VCENTER|Graphics.HCENTER); break;
			case 3 : g.drawImage(flyright, x, y, Graphics.VCENTER|Graphics.HCENTER); break;
			case 4 : case 5 : g.drawImage(crash, x, y, Graphics.VCENTER|Graphics.HCENTER); break;
			}
		}
		public void Left() {
			if(flyState == DIE) return;
			// Toggling on every tick while a direction is held animates the walking frames.
			walkImgState = !walkImgState;
			if(flyState == FLY) {
				if(hspeed > -5)
					hspeed--;
			} else {
				// On foot the speed settles between -3 and -2: from -3 it steps back to -2 and
				// then returns to -3. After landing with -5 it slows by one per tick.
				if(hspeed > -3)
					hspeed--;
				else
					hspeed++;
			}
				dir = LEFT;
		}
		public void Right() {
			if(flyState == DIE) return;
			walkImgState = !walkImgState;
			if(flyState == FLY) {
				if(hspeed < 5)
					hspeed++;
			} else {
				if(hspeed < 3)
					hspeed++;
				else
					hspeed--;
			}
			dir = RIGHT;
		}
		public void Up() {
			if(flyState == DIE) return;
			// Each tick with up held adds 2 while vspeed is below 6. From 0 that gives 2, 4, 6.
			// From -5 it gives -3, -1, 1, 3, 5, 7.
			if(vspeed < 6)
			{
				vspeed+=2;
				flyState = FLY;
			}
		}
		public void NotUp() {
			if(flyState == DIE) return;
			// Gravity: without up held, vspeed falls by 1 per tick to at least -5.
			if(vspeed > -5)
				vspeed--;
		}
		public void NotLeftRight() {
			if(flyState == DIE) return;
			if(hspeed < 0) hspeed++;
			if(hspeed > 0) hspeed--;
		}
		public void Move() {
			if(flyState == DIE) return;
			//Move horizontally
			x = x + hspeed;
			//Wrap side around
			if(x < 0) x = screenWidth;
			// The player wraps across the screen edges, and y is kept between 10 and the ground,
			// where landing switches back to walking.
			if(x > screenWidth) x = 0;
			//Move vertically
			y = y - vspeed;
			if(y < 10) {
				y = 10;
				vspeed = 0;
			}
			if(y>=screenHeight){
				y=screenHeight;
				flyState = WALK;
				vspeed = 0;
			}
		}
		public boolean CrashTest(int x1, int y1, int x2, int y2) {
			// The player's box is x-4..x+4 and y-8..y+8. It is pushed out sideways when its centre
			// is beyond the rectangle, below it when the centre is under the rectangle, and
			// otherwise onto the top, where it walks. For example, a platform at y 50..54 and the
			// player at y 45 gives y 42. Every hit test against the player repositions it.
			if((x1 < x+4) && (x2 > x-4) && (y1 < y+8) && (y2 > y-8))
			{
				if(x<x1) {x = x1-4;}
				else if(x>x2) {x = x2+4;}
				else if(y>y2) {y = y2+8;vspeed=0;}
				else {y = y1-8;vspeed=0;flyState=WALK;}
				return true;
			} else return false;
		}
	}

	private class Platforms {
		public Image images[];
		public Platform platforms[];
		public int screenHeight;
		public int screenWidth;

		public Platforms(int drawWidth, int drawHeight) {
			screenHeight = drawHeight;
			screenWidth = drawWidth;
			images = new Image[2];
			platforms = new Platform[3];
			images[0] = GameMidlet.getImage("platform1");
			images[1] = GameMidlet.getImage("platform2");
			Init();
		}
		public void Init() {
			// The left platform sits at x 15, the middle one at 40% of the width, and the right
			// one 15 px from the right edge. The heights are random: with a height of 200 the left
			// platform gets y 20 to 152 and the others 20 to 119.
			platforms[0] = new Platform(15, customRand(2*screenHeight/3) + 20, PLATFORM1_WIDTH, PLATFORM_HEIGHT, 0);
			platforms[1] = new Platform(4*screenWidth/10, customRand(screenHeight/2) + 20, PLATFORM1_WIDTH, PLATFORM_HEIGHT, 0);
			platforms[2] = new Platform(screenWidth-15-PLATFORM2_WIDTH, customRand(screenHeight/2) + 20, PLATFORM2_WIDTH, PLATFORM_HEIGHT, 1);
		}
		public boolean CrashTest(int x1, int y1, int x2, int y2) {
			return platforms[0].CrashDetect(x1, y1, x2, y2) || platforms[1].CrashDetect(x1, y1, x2, y2) ||platforms[2].CrashDetect(x1, y1, x2, y2) ;
		}
		public void Paint(Graphics g) {
			platforms[0].Paint(g);
			platforms[1].Paint(g);
			platforms[2].Paint(g);
		}

		private class Platform {
			int x,y, x2, y2, imageid;
			public Platform(int x1, int y1, int width, int height, int imid) {
				x = x1;
				y = y1;
				x2 = x + width;
				y2 = y + height;
				imageid = imid;
			}
			public boolean CrashDetect(int oX1, int oY1, int oX2, int oY2) {
				// The overlap test is strict, so rectangles that only share an edge do not
				// collide.
				if((oX2 > x) && (oX1 < x2) && (oY2 > y) && (oY1 < y2)) return true;
				return false;
			}
			public void Paint(Graphics g){
				g.drawImage(images[imageid], x, y, Graphics.TOP|Graphics.LEFT);
			}
		}
	}

	//Fire object
	public class Fires {
		/**
		 * At most four shots exist at once. Each slot is emptied when its shot expires or hits
		 * something.
		 */
		public Fire fires[] = new Fire[4];
		int screenWidth, screenHeight;

		public Fires(int drawWidth, int drawHeight) {
			screenWidth = drawWidth;
			screenHeight = drawHeight;
			Init();
		}
		public void Init() {
			for(int n = 0; n < fires.length; n++)
				fires[n] = null;
		}
		public void Move() {
			for(int n = 0; n < fires.length; n++)
				if(fires[n] != null)
					fires[n] = fires[n].NextState();
		}
		public void fireShot(int playerX, int playerY, int playerDir) {
			for(int n = 0; n < fires.length; n++)
				if(fires[n] == null)
				{
					fires[n] = new Fire(playerX, playerY, playerDir);
					break;
				}
		}
		public void Paint(Graphics g) {
			for(int n = 0; n < fires.length; n++)
				if(fires[n] != null)
					fires[n].Paint(g);
		}
		public void HitTest(Enemies enemies) {
			int pts = 0;
			for(int n = 0; n < fires.length; n++)
				if(fires[n] != null)
				{
					// The ends are ordered so the rectangle runs from left to right. The second
					// test shifts it by screenWidth to catch the part that wrapped past the screen
					// edge.
					if(fires[n].drawX1 < fires[n].drawX2) {
						if(enemies.CrashTest(fires[n].drawX1, fires[n].startY-1, fires[n].drawX2, fires[n].startY+2)) {
							fires[n] = null;
							pts+=25;
						}
						else if(enemies.CrashTest(fires[n].drawX1-screenWidth, fires[n].startY-1, fires[n].drawX2-screenWidth, fires[n].startY+1))
						{
							fires[n] = null;
							pts+=25;
						}
					} else {
						if(enemies.CrashTest(fires[n].drawX2, fires[n].startY-1, fires[n].drawX1, fires[n].startY+2)) {
							fires[n] = null;
							pts+=25;
						}
						else if(enemies.CrashTest(fires[n].drawX2+screenWidth, fires[n].startY-1, fires[n].drawX1+screenWidth, fires[n].startY+1))
						{
							fires[n] = null;
							pts+=25;
						}
					}
				}
			points+=pts;
		}
		public void HitTest(Platforms platforms) {
			for(int n = 0; n < fires.length; n++)
				if(fires[n] != null)
				{
					if(fires[n].drawX1 < fires[n].drawX2) {
						if(platforms.CrashTest(fires[n].drawX1, fires[n].startY-1, fires[n].drawX2, fires[n].startY+1)) {
							fires[n] = null;
						}
						else if(platforms.CrashTest(fires[n].drawX1-screenWidth, fires[n].startY-1, fires[n].drawX2-screenWidth, fires[n].startY+1))
						{
							fires[n] = null;
						}
					} else {
						if(platforms.CrashTest(fires[n].drawX2, fires[n].startY-1, fires[n].drawX1, fires[n].startY+1)) {
							fires[n] = null;
						}
						else if(platforms.CrashTest(fires[n].drawX2+screenWidth, fires[n].startY-1, fires[n].drawX1+screenWidth, fires[n].startY+1))
						{
							fires[n] = null;
						}
					}
				}
		}

		private class Fire {
			int startX, startY, state, direction, drawX1, drawX2;
			final static int MAXSTATE = 8;
			public Fire(int x, int y, int dir) {
				startX = x;
				startY = y;
				drawX1 = x;
				drawX2 = x;
				state = 0;
				direction = (dir == player.LEFT) ? -1 : 1;
			}
			public Fire NextState() {
				// Moving right from x 50, the pair (drawX1, drawX2) goes (50,70), (60,90),
				// (70,110), (80,130), then only the tail closes in until (120,130) at state 8.
				// State 9 returns null, so a shot lasts eight ticks.
				state++;
				if(state > 1)
					drawX1 += (10*direction);
				if(state < 5)
					drawX2 += (20*direction);
				if(state > MAXSTATE)
					return null;
				return this;
			}
			public void Paint(Graphics g) {
				g.setColor(255, 0, 0);
				g.drawLine(drawX1, startY, drawX2, startY);
				// When the head passes an edge, the wrapped part is also drawn from the opposite
				// edge.
				if(drawX2 > screenWidth)
				g.drawLine(0, startY, drawX2-screenWidth, startY);
				else if(drawX2 < 0)
				g.drawLine(screenWidth, startY, drawX2+screenWidth, startY);
			}
		}
	}

	//Enemies
	private class Enemies {
		/**
		 * Up to 20 enemies. Enemies.Next nulls a slot once its enemy has crashed.
		 */
		private Enemy[] enemies;
		public int enemCount; 
		int screenWidth;
		int screenHeight;
		/**
		 * Indexed by enemy type 1 to 7. Types 2, 3, 5 and 6 have a second frame for animation.
		 */
		Image[][] EnemyImg = new Image[8][2];
		Image[] EnemyCrash = new Image[8];
		public int FLYFLOOR;
		public Enemies(int drawWidth, int GROUNDLEVEL) {
			EnemyImg[1][0] = GameMidlet.getImage("enemy1");
			EnemyImg[2][0] = GameMidlet.getImage("enemy2a");
			EnemyImg[2][1] = GameMidlet.getImage("enemy2b");
			EnemyImg[3][0] = GameMidlet.getImage("enemy4a");
			EnemyImg[3][1] = GameMidlet.getImage("enemy4b");
			EnemyImg[4][0] = GameMidlet.getImage("enemy3");
			EnemyImg[5][0] = GameMidlet.getImage("enemy2a");
			EnemyImg[5][1] = GameMidlet.getImage("enemy2b");
			EnemyImg[6][0] = GameMidlet.getImage("enemy4a");
			EnemyImg[6][1] = GameMidlet.getImage("enemy4b");
			EnemyImg[7][0] = GameMidlet.getImage("enemy3");
			EnemyCrash[1] = GameMidlet.getImage("enemycrash1");
			EnemyCrash[2] = GameMidlet.getImage("enemycrash2");
			EnemyCrash[3] = GameMidlet.getImage("enemycrash4");
			EnemyCrash[4] = GameMidlet.getImage("enemycrash3");
			EnemyCrash[5] = GameMidlet.getImage("enemycrash2");
			EnemyCrash[6] = GameMidlet.getImage("enemycrash4");
			EnemyCrash[7] = GameMidlet.getImage("enemycrash3");
			enemies = new Enemy[20];
			// Enemies wrap through a band 10 px beyond the screen width. They spawn at heights up
			// to 30 px above the ground.
			screenWidth = drawWidth+10;
			screenHeight = GROUNDLEVEL-30;
			// Enemy y is kept in tenths of a pixel. For example, GROUNDLEVEL 203 gives 1930, so
			// enemies stay at or above 193 px.
			FLYFLOOR = (GROUNDLEVEL-10)*10;
			Init();
		}
		public void Init() {
			enemCount = 0;
			for(int n = 0; n < enemies.length; n++)
				enemies[n] = null;
		}
		public void Next() {
			// The cap is 3 + reallevel + the difficulty index. Below it, a new enemy has a (10 -
			// enemCount)% chance per tick; for example, 2 enemies give 8%.
			if((enemCount < 3 + reallevel + menuScreen.difficulty.getSelectedIndex()) && (customRand(100) < 10 - enemCount)) {
				for(int n = 0; n < enemies.length; n++)
					if(enemies[n] == null)
					{
						// Index 0 spawns only the type of the current gamelevel. Any other choice
						// picks a type from 1 to gamelevel at random.
						if(menuScreen.mixedEnemies.getSelectedIndex()==0) {
							enemies[n] = new Enemy(screenWidth, screenHeight, gamelevel);
						} else {
							enemies[n] = new Enemy(screenWidth, screenHeight, customRand(gamelevel) + 1);
						}
						enemCount++;
						break;
					}
			}
			for(int n = 0; n < enemies.length; n++)
				if((enemies[n] != null) && (!enemies[n].Move())) {
					enemies[n] = null;
					enemCount--;
				}
		}
		public boolean CrashTest(int x1, int y1, int x2, int y2) {
			boolean crashdetected = false;
			// The y bounds are scaled to tenths to match posY. The result is true when at least
			// one enemy was hit.
			y1*=10;
			y2*=10;
			for(int n = 0; n < enemies.length; n++)
			if(enemies[n]!=null)
			if(enemies[n].CrashTest(x1, y1, x2, y2)) crashdetected = true;
			return crashdetected;
		}
		/**
		 * Only nudges overlapping enemies out of the rectangle. The result stays false because
		 * Enemy.CrashAvoid returns false.
		 */
		public boolean CrashAvoid(int x1, int y1, int x2, int y2) {
			boolean crashdetected = false;
			y1*=10;
			y2*=10;
			for(int n = 0; n < enemies.length; n++)
			if(enemies[n]!=null)
			if(enemies[n].CrashAvoid(x1, y1, x2, y2)) crashdetected = true;
			return crashdetected;
		}
		public void Paint(Graphics g) {
			for(int n = 0; n < enemies.length; n++)
			if(enemies[n]!=null)
			enemies[n].Paint(g);
		}

		private class Enemy {
			int posX, posY, sizeX, sizeY;
			final int NORMAL = 0, CRASHED = 1;
			int state, dispimg, enemtype;
			public Enemy(int drawWidth, int drawHeight, int type) {
				state = NORMAL;
				dispimg = 0;
				posX = screenWidth + 10;
				// The spawn y in tenths is 10*(5+r), with r from 0 to screenHeight-1, so enemies
				// start at least 5 px from the top.
				posY = 10*(5+customRand(screenHeight));
				sizeX = 4;
				sizeY = 30;
				enemtype = type;
			}
			public boolean CrashTest(int x1, int y1, int x2, int y2) {
				// The hit box is sizeX 4 px to each side and sizeY 30 tenths (3 px) above and
				// below, measured against the scaled rectangle.
				if((state == NORMAL) && (posX > x1 - sizeX) && (posX < x2 + sizeX) && (posY > y1 - sizeY) && (posY < y2 + sizeY))
				{
					// This only marks the enemy. Enemies.Next removes it on the following engine
					// tick, because Move returns false for a crashed enemy. Enemies.CrashTest
					// checks every enemy, so one rectangle can crash several. A crashed enemy is
					// not hit again, so a wreck neither kills the player nor scores.
					state = CRASHED;
					return true;
				} else
					return false;
			}
			public boolean CrashAvoid(int x1, int y1, int x2, int y2) {
				// Pushes the enemy out sideways when its centre is beyond the rectangle, otherwise
				// below or above it, using the same tenths scale.
				if((x1 < posX+sizeX) && (x2 > posX-sizeX) && (y1 < posY+sizeY) && (y2 > posY-sizeY)) 
				{
					if(posX<x1) {posX = x1-sizeX;}
					else if(posX>x2) {posX = x2+sizeX;}
					else if(posY>y2) {posY = y2+sizeY;}
					else {posY = y1-sizeY;}
				}
				return false;
			}
			/**
			 * Types 1, 4, 6 and 7 move left and types 2, 3 and 5 move right, 4 px per tick. Types
			 * 3, 5 and 6 drift up to 8 tenths up or down, and types 4 and 7 jump up to 32. Then y
			 * is clamped and x wraps. A crashed enemy returns false, and Next removes it.
			 */
			public boolean Move() {
				if(state == NORMAL)
				{
					if(enemtype == 1) {
						posX-=4;
					} else if(enemtype == 2) {
						posX+=4;
					} else if(enemtype == 3) {
						posX+=4;
						posY+=(customRand(5)*4)-8;
					} else if(enemtype == 4) {
						posX-=4;
						posY+=(customRand(5)*16)-32;
					} else if(enemtype == 5) {
						posX+=4;
						posY+=(customRand(5)*4)-8;
					} else if(enemtype == 6) {
						posX-=4;
						posY+=(customRand(5)*4)-8;
					} else if(enemtype == 7) {
						posX-=4;
						posY+=(customRand(5)*16)-32;
					}
					if(posY<0) posY = 0;
					if(posY>FLYFLOOR) posY = FLYFLOOR;
					if(posX<0) posX = screenWidth+posX;
					if(posX>screenWidth) {
						posX-=screenWidth;
					}
					return true;
				}
				return false;
			}
			public void Paint(Graphics g) {
				if(state == NORMAL) {
					if((enemtype==2)||(enemtype==3)||(enemtype==5)||(enemtype==6))
					{
						dispimg = 1-dispimg;
						// posY is divided by 10 to get pixels. The animated types switch frames on
						// every repaint.
						g.drawImage(EnemyImg[enemtype][dispimg], posX, posY/10, Graphics.VCENTER|Graphics.HCENTER);
					}
					else
					{
						g.drawImage(EnemyImg[enemtype][0], posX, posY/10, Graphics.VCENTER|Graphics.HCENTER);
					}
				}
				else
				g.drawImage(EnemyCrash[enemtype], posX, posY/10, Graphics.VCENTER|Graphics.HCENTER);
			}
		}
	}
}
