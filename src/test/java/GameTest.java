/*
 * Exercises the game against a GameMidlet that Phone starts in headless MicroEmulator. The first
 * two tests play the shown game through the menu. The rest use a GameScreen that stillGame builds
 * before each test: it is never shown, and its random gives 0. Those tests drive one part directly
 * (shots, gate, bonuses, enemies) or run an engine thread through runEngine until a condition
 * holds. Private fields such as the platforms and enemies are reached by reflection through Phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class GameTest
{
	private GameScreen game;

	@Test
	public void playShowsTheGameWithFiveLivesAndNoPoints() throws Exception
	{
		MenuScreen menu = Phone.play("memory");
		assertEquals(1, menu.gameScreen.gamelevel);
		assertEquals(5, menu.gameScreen.lives);
		assertEquals(0, menu.gameScreen.points);
		// Presses are sent without releases, so both flags are expected to be set at once.
		menu.gameScreen.keyPressed(Canvas.KEY_NUM6);
		menu.gameScreen.keyPressed(Canvas.KEY_NUM5);
		assertTrue(menu.gameScreen.rightpressed && menu.gameScreen.firepressed);
		// Key 0 is expected to leave the game for the menu.
		Phone.key(Canvas.KEY_NUM0);
		Phone.shows(menu);
	}

	//shows the game again and expects one engine for it, still running
	private static void assertOneEngineRuns(MenuScreen menu) throws Exception
	{
		menu.continueGame();
		Phone.shows(menu.gameScreen);
		// The pause gives a second engine, if one were started, time to appear before the threads
		// are counted.
		Thread.sleep(300);
		int engines = 0;
		// Only engines whose private game field is this menu's screen are counted, so the engines
		// of other screens built by stillGame do not affect the count.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof GameScreen.EThread && Phone.get(t, "game") == menu.gameScreen)
				engines++;
		assertEquals(1, engines);
		assertTrue(menu.gameScreen.isrunning);
	}

	//hidden by a form, then left with 0 and resumed at once, the game goes on with one engine
	@Test
	public void showingTheGameAgainKeepsOneEngine() throws Exception
	{
		MenuScreen menu = Phone.play("memory");
		menu.showAbout();
		assertOneEngineRuns(menu);
		Phone.key(Canvas.KEY_NUM0);
		// This second check covers leaving with 0 and resuming at once, after the first check
		// covered the About form.
		assertOneEngineRuns(menu);
		Phone.key(Canvas.KEY_NUM0);
	}

	//a game of its own that is never shown, with a random that always gives 0
	@Before
	public void stillGame() throws Exception
	{
		// The midlet is started only once; later tests build their screen on the running one.
		if (GameMidlet.instance == null)
			Phone.start("memory");
		// The screen is never shown, so it has no running engine until runEngine starts one.
		game = new GameScreen(GameMidlet.instance.menuScreen);
		GameMidlet.saveGameData = null;
		game.menuScreen.mixedEnemies.setSelectedIndex(0, true);
		game.menuScreen.difficulty.setSelectedIndex(0, true);
		// Only the no-argument nextInt is fixed at 0; nextInt(int) and the other Random methods
		// draw through next() and still vary.
		game.rand = new Random()
		{
			public int nextInt()
			{
				return 0;
			}
		};
	}

	//runs the engine until the condition holds, then stops it
	private void runEngine(Callable<Boolean> until) throws Exception
	{
		Thread engine = game.new EThread(game);
		engine.start();
		// waitFor fails after 100 polls of 50 ms, about five seconds.
		Phone.waitFor(until);
		// The engine is expected to leave its loop once isrunning is false; join waits for that,
		// so the next step works on a game no thread is moving.
		game.isrunning = false;
		engine.join();
	}

	private int platform(int n, String field) throws Exception
	{
		// Reads an int field of platform n from the private array inside game.platforms.
		return (Integer) Phone.get(((Object[]) Phone.get(game.platforms, "platforms"))[n], field);
	}

	@Test
	public void shotsRunTheWayThePlayerFacesAndEndOnEnemiesAndPlatforms() throws Exception
	{
		// The enemy lies left of the shot at x 40; its posY is stored tenfold, 1000 for y 100.
		Object enemy = Phone.enemy(game, 40, 100, 1);
		// With direction 1 the shot moves for nine steps without meeting the enemy, so no points
		// are expected.
		game.fires.fireShot(100, 100, 1);
		for (int i = 0; i < 9; i++)
		{
			game.fires.Move();
			game.fires.HitTest(game.enemies);
		}
		assertEquals(0, game.points);
		// With direction 0 the shot reaches the enemy in three moves: it scores 25, sets the
		// enemy's state to 1 and frees slot 0.
		game.fires.fireShot(100, 100, 0);
		for (int i = 0; i < 3; i++)
			game.fires.Move();
		game.fires.HitTest(game.enemies);
		assertEquals(25, game.points);
		assertEquals(1, Phone.get(enemy, "state"));
		assertNull(game.fires.fires[0]);

		// The shot starts one pixel below the top of platform 0, and the platform hit test is
		// expected to end it.
		game.fires.fireShot(60, platform(0, "y") + 1, 0);
		game.fires.Move();
		game.fires.Move();
		game.fires.HitTest(game.platforms);
		assertNull(game.fires.fires[0]);
	}

	//moves the gate and the fuel, at most 200 steps, until the check holds
	private void moveRocketUntil(Callable<Boolean> done) throws Exception
	{
		// The loop stops as soon as done holds; after 200 moves the assert makes a stuck gate fail
		// the test.
		for (int i = 0; i < 200 && !done.call(); i++)
			game.rocket.Move(game.player);
		assertTrue(done.call());
	}

	//carries the piece in the given slot from where it lies onto the base
	private void deliver(int n) throws Exception
	{
		GameScreen.RocketFuel.RocketPiece[] pieces = game.rocket.pieces;
		GameScreen.RocketFuel.RocketPiece piece = pieces[n];
		// State 1 is a piece lying ready, 2 a carried piece and 4 a piece on the base, as the
		// asserts below expect.
		moveRocketUntil(() -> piece.state == 1);
		game.player.x = piece.x + piece.width / 2;
		// The player stands over the middle of the piece, 4 pixels above it, so the pickup test
		// takes it.
		game.player.y = piece.y - 4;
		game.rocket.PickupTest(game.player);
		assertEquals(2, piece.state);
		// Standing 5 pixels into the base piece lets the carried piece drop onto it.
		game.player.x = pieces[0].x + 5;
		moveRocketUntil(() -> piece.state == 4);
	}

	@Test
	public void theGateIsBuiltThenFuelledFourTimes() throws Exception
	{
		deliver(1);
		assertEquals(1050, game.points);
		deliver(2);
		// Each of the four cans must first appear in slot 3, and the state stays GS_ASSEMBLE until
		// the last one is delivered.
		for (int can = 0; can < 4; can++)
		{
			assertEquals(game.GS_ASSEMBLE, game.gamestate);
			moveRocketUntil(() -> game.rocket.pieces[3] != null);
			deliver(3);
		}
		assertEquals(6300, game.points);
		assertEquals(game.GS_READY, game.gamestate);
	}

	@Test
	public void enteringTheReadyGateClearsTheLevelAndAKeyStartsTheNext() throws Exception
	{
		game.gamestate = game.GS_READY;
		// Six pixels into the base piece puts the player inside the ready gate.
		game.player.x = game.rocket.pieces[0].x + 6;
		runEngine(() -> game.gamestate == game.GS_LEVELCLEAR);
		assertEquals(5000, game.points);
		game.keyPressed(Canvas.KEY_NUM0);
		assertEquals(2, game.gamelevel);
		assertEquals(game.GS_ASSEMBLE, game.gamestate);
		game.rocket.Move(game.player);
		// One rocket move on level 2 is expected to add 2000 points, from 5000 to 7000.
		assertEquals(7000, game.points);
	}

	@Test
	public void bonusesDropNowAndThenAndPayWhenPickedUp()
	{
		// With the random fixed at 0, a hundred moves drop nothing and the next move drops a bonus
		// into slot 0.
		for (int i = 0; i < 100; i++)
			game.bonuses.Move();
		assertNull(game.bonuses.bonuses[0]);
		game.bonuses.Move();
		GameScreen.Bonuses.Bonus bonus = game.bonuses.bonuses[0];
		assertNotNull(bonus);
		// Type 1 is forced, so the pickup pays 275.
		bonus.bonustype = 1;
		game.player.x = bonus.x + 5;
		game.player.y = bonus.y - 3;
		game.bonuses.PickupTest(game.player);
		assertEquals(275, game.points);
		assertNull(game.bonuses.bonuses[0]);
	}

	@Test
	public void anEnemyTouchCostsALifeAndTheLastEndsTheGame() throws Exception
	{
		game.frameUpdateTimer = new Timer();
		// With two lives, the first touch leaves one life and no game over, and the second ends
		// the game with none.
		game.lives = 2;
		Phone.enemy(game, game.player.x + 4, game.player.y, 1);
		runEngine(() -> game.lives == 1);
		assertFalse(game.gameOver);
		Phone.enemy(game, game.player.x + 4, game.player.y, 1);
		runEngine(() -> game.gameOver);
		assertEquals(0, game.lives);
	}

	@Test
	public void mixedEnemiesAndDifficultySetTheirKindsAndNumber() throws Exception
	{
		game.gamelevel = 3;
		for (int i = 0; i < 20; i++)
			Phone.call(game.enemies, "Next");
		// With the first choices of both lists, level 3 gives four enemies of type 3.
		assertEquals(4, Phone.get(game.enemies, "enemCount"));
		Object[] enemies = (Object[]) Phone.get(game.enemies, "enemies");
		assertEquals(3, Phone.get(enemies[0], "enemtype"));

		Phone.call(game.enemies, "Init");
		game.menuScreen.mixedEnemies.setSelectedIndex(1, true);
		game.menuScreen.difficulty.setSelectedIndex(2, true);
		for (int i = 0; i < 20; i++)
			Phone.call(game.enemies, "Next");
		assertEquals(6, Phone.get(game.enemies, "enemCount"));
		// The enemies array read before Init is read again here, so the test expects Init to keep
		// the same array.
		assertEquals(1, Phone.get(enemies[0], "enemtype"));
	}

	@Test
	public void enemiesCrashOnPlatformsUpToLevelFourAndSlideAroundThemLater() throws Exception
	{
		int x = platform(1, "x"), y = platform(1, "y");
		game.menuScreen.difficulty.setSelectedIndex(2, true);
		game.reallevel = 4;
		// The enemy starts 12 pixels into platform 1 and 2 pixels below its top.
		Object crashing = Phone.enemy(game, x + 12, y + 2, 1);
		runEngine(() -> Phone.get(crashing, "state").equals(1));

		Phone.call(game.enemies, "Init");
		game.reallevel = 5;
		Object sliding = Phone.enemy(game, x + 12, y + 2, 1);
		// posY is kept tenfold, so below 10 * y means the enemy has climbed over the platform's
		// top while its state stays 0.
		runEngine(() -> (Integer) Phone.get(sliding, "posY") < 10 * y);
		assertEquals(0, Phone.get(sliding, "state"));
	}
}
