/*
 * Canvas that draws the splash image as the menu background and offers every menu action as a
 * command. Each command switches the display, through GameMidlet.setDisplayable, to a form or the
 * game screen. All visible text comes from str by fixed index, and jbInit may replace str from the
 * language file before any command or form is built. The two settings ChoiceGroups are read and
 * restored by the midlet. The name form records the game screen's points as a high score.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * <p>Description: Manages all menu stuff</p>
 *
 */
public class MenuScreen
		extends Canvas implements CommandListener
{
	/**
	 * These are defaults, replaced as a whole when the language file loads. Code reaches each
	 * string by its fixed index, so a language file must keep this order and count.
	 */
	public String[] str = {
		"PLAY","OK","RESUME","HIGH SCORES","Phone Number",
		"INSTRUCTIONS","SETTINGS","QUIT","Difficulty",
		"Beginner","Intermediate","Expert","Paused",
		"New high score!","Build a moon gate from the available parts, then supply it with nuclear fuel. ",
		"When you have enough fuel, enter the gate and take off to the next dimension. ",
		"Use keys 1, 2, 3, 4 and 6 to move, 5 to fire",
		"Press 0 to pause",
		"Game Over",
		"Mixed Enemies",
		"Yes",
		"No",
		"Level Clear",
		"BACK",
		"ABOUT",
		"Your name:"
	};

	//modes
	public static final byte MODE_MENU = 1;

	//current mode
	private byte mode;

	//flag for name input screen
	private boolean enteringHS = false;

	//commands
	public Command quitComm, backComm, okComm, continueGameComm, newGameComm, instructionsComm, highScoresComm,
			settingsComm, aboutComm;

	//forms
	public Form highScoresForm, instructionsForm, settingsForm, aboutForm,
	nameForm;

	//form items
	public TextField nameField;
	/**
	 * Their selected indexes are the two bytes GameMidlet saves and restores as settings.
	 */
	public ChoiceGroup mixedEnemies, difficulty; //different settings
	public HighScores hs;

	/**
	 * Index 0 is "No" and index 1 is "Yes", so a selected index of 1 means mixed enemies are on.
	 */
	public String[] mixedEnemiesStrings = {
		str[21], str[20]};
	/**
	 * Indexes 0 to 2 run from Beginner to Expert.
	 */
	public String[] difficultyStrings = {
		str[9],str[10],str[11]};

	//menu bg
	public Image splashScreen;

	public GameScreen gameScreen;

	public MenuScreen()
	{
		this.setCommandListener(this);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit()
			throws Exception
	{
		LanguageLoader ll = new LanguageLoader();
		// Asking for str.length strings keeps the count equal to the defaults. A null result means
		// no file or a read failure, and the built-in text stays.
		String[] tmp = ll.ReadLangFile(str.length);
		if (tmp!=null)
			this.str = tmp;

		gameScreen = new GameScreen(this);

		// The label arrays were filled from the defaults at field init, so they are refreshed
		// here, before the ChoiceGroups below are built from them.
		this.mixedEnemiesStrings[0] = this.str[21];
		this.mixedEnemiesStrings[1] = this.str[20];

		this.difficultyStrings[0] = this.str[9];
		this.difficultyStrings[1] = this.str[10];
		this.difficultyStrings[2] = this.str[11];

		this.splashScreen = GameMidlet.getImage("splash");

		// Only quit has type STOP, which commandAction matches by type. The SCREEN priorities 2 to
		// 7 set the order of the menu entries.
		quitComm = new Command(str[7], Command.STOP, 10);
		backComm = new Command(str[23], Command.BACK, 1);
		okComm = new Command(str[1], Command.OK, 1);

		continueGameComm = new Command(str[2], Command.SCREEN, 2);
		newGameComm = new Command(str[0], Command.SCREEN, 3);
		settingsComm = new Command(str[6], Command.SCREEN, 4);
		instructionsComm = new Command(str[5], Command.SCREEN, 5);
		highScoresComm = new Command(str[3], Command.SCREEN, 6);
		aboutComm = new Command(str[24], Command.SCREEN, 7);

		//about form
		aboutForm = new Form(this.str[24]);
		this.aboutForm.append("Version: 1.12.2\nCopyright: Sample Studio");
		this.aboutForm.addCommand(backComm);
		this.aboutForm.setCommandListener(this);

		//high scores form
		highScoresForm = new Form(this.str[3]);
		this.highScoresForm.addCommand(backComm);
		this.highScoresForm.setCommandListener(this);

		this.hs = HighScores.loadHighScores();

		//settings form
		settingsForm = new Form(this.str[6]);

		mixedEnemies = new ChoiceGroup(this.str[19], ChoiceGroup.
								EXCLUSIVE, this.mixedEnemiesStrings, null);
		difficulty = new ChoiceGroup(this.str[8], ChoiceGroup.
									 EXCLUSIVE, this.difficultyStrings, null);
		this.settingsForm.append(mixedEnemies);
		this.settingsForm.append(difficulty);
		this.settingsForm.addCommand(backComm);
		this.settingsForm.setCommandListener(this);

		//name form
		nameForm = new Form(this.str[13]);

		// Names hold at most 10 characters.
		this.nameField = new TextField(str[25], "", 10, TextField.ANY);

		this.nameForm.append(this.nameField);
		this.nameForm.addCommand(okComm);
		this.nameForm.setCommandListener(this);

		//instructions form
		this.instructionsForm = new Form(this.str[5]);
		instructionsForm.append(str[14]);
		instructionsForm.append(str[15]);
		instructionsForm.append(str[16] + str[17]);
		this.instructionsForm.addCommand(backComm);
		this.instructionsForm.setCommandListener(this);
	}

	/**
	 * Every screen shares this listener, so back and OK also check which displayable sent them.
	 */
	public void commandAction(Command command, Displayable displayable)
	{
		if (command.getCommandType()==Command.STOP)
		{
			GameMidlet.quitApp();
		}
		else if (command==this.continueGameComm)
		{
			this.continueGame();
		}
		else if (command==this.newGameComm)
		{
			this.newGame();
		}
		else if (command==this.instructionsComm)
		{
			this.showInstructions();
		}
		else if (command==this.settingsComm)
		{
			this.showSettings();
		}
		else if (command==this.aboutComm)
		{
			this.showAbout();
		}
		else if (command==this.highScoresComm)
		{
			this.showHighScores();
		}
		else if (command==this.backComm)
		{
			// Back returns to the menu only from these four forms. From any other displayable it
			// is ignored.
			if (displayable==this.highScoresForm||displayable==
					this.instructionsForm || displayable==this.settingsForm
					|| displayable==this.aboutForm)
				this.showMenu();
		}
		else if (command==this.okComm)
		{
			// enteringHS stops a second OK on the name form from storing the same score again
			// until showHighScores resets it.
			if (displayable==this.nameForm&&!this.enteringHS)
			{
				this.enteringHS = true;
				this.hs.setHighScore(this.gameScreen.points,
									 this.nameField.getString());
				this.showHighScores();
			}
		}
	}

	//displays the menu
	public void showMenu()
	{
		//remove commands that may have been already added
		this.removeCommand(okComm);
		// Removing a command that is not present does nothing, so showMenu can be called from any
		// state.
		this.removeCommand(backComm);

		this.addCommand(aboutComm);
		this.addCommand(quitComm);

		// Resume is offered only while GameMidlet.gameRunning is set. The midlet sets it when
		// saved game data was loaded, and newGame clears it.
		if (GameMidlet.gameRunning)
			this.addCommand(continueGameComm);
		else
			this.removeCommand(continueGameComm);

		this.addCommand(newGameComm);
		this.addCommand(settingsComm);
		this.addCommand(instructionsComm);
		this.addCommand(highScoresComm);

		this.mode = MODE_MENU;

		GameMidlet.instance.setDisplayable(this);
	}

	//shows instructions form
	public void showInstructions()
	{
		GameMidlet.instance.setDisplayable(this.instructionsForm);
	}

	//shows settings form
	public void showSettings()
	{
		GameMidlet.instance.setDisplayable(this.settingsForm);
	}

	//shows high scores form
	public void showHighScores()
	{
		//delete previous content
		for (int i = this.highScoresForm.size(); i > 0; i--)
			this.highScoresForm.delete(0);

		//iterate over high scores
		for (int i = 0; i < 10; i++)
			this.highScoresForm.append((i + 1) + ". " + this.hs.getScore(i) + " " + this.hs.getName(i) + '\n');

		// The form was emptied and refilled with ten ranked rows, each a score and a name, so it
		// shows any score just added.
		GameMidlet.instance.setDisplayable(this.highScoresForm);
		// Clearing the flag here re-arms the OK handler for the next name entry.
		this.enteringHS = false;
	}

	//new game
	public void newGame()
	{
		// The stored game is deleted, so the menu stops offering Resume after this new game
		// starts.
		GameMidlet.gameRunning = false;
		SingleItemDB.delete("GameData");

		gameScreen.NewGame();
		GameMidlet.instance.setDisplayable(gameScreen);
	}

	//shows about form
	public void showAbout()
	{
		GameMidlet.instance.setDisplayable(this.aboutForm);

	}

	//continues game
	public void continueGame()
	{
		GameMidlet.instance.setDisplayable(gameScreen);
	}

	/**
	 * GameMidlet.destroyApp calls this on exit, after the settings are saved.
	 */
	public void cleanUp()
	{
		this.gameScreen.cleanUp();
	}

	protected void paint(Graphics graphics)
	{
		renderMenuMode(graphics);
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	//renders menu mode
	public void renderMenuMode(Graphics graphics)
	{
		// The whole canvas is cleared to black first, so only the centred splash image shows.
		int drawWidth = this.getWidth(), drawHeight = this.getHeight();

		graphics.setColor(0, 0, 0);

		graphics.fillRect(0, 0, drawWidth, drawHeight);

		graphics
				.drawImage(this.splashScreen, drawWidth / 2, drawHeight / 2, Graphics.
							   HCENTER | Graphics.VCENTER);

		graphics.setColor(255, 255, 255);
	}

}
