import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet
	extends MIDlet
{
	public static GameMidlet instance;

	public MenuScreen menuScreen;
	public splashscreen splashS = new splashscreen();

	public static byte[] saveGameData;
	public static byte[] gameSettings;

	/**
	 * splashS already exists from its field initializer and is shown before MenuScreen is built,
	 * so the splash must check menuScreen for null.
	 */
	public GameMidlet()
	{
		instance = this;
		this.setDisplayable(this.splashS);

		this.menuScreen = new MenuScreen();

		saveGameData = SingleItemDB.load("GameData"); //get save game data

		gameSettings = SingleItemDB.load("Settings"); //get game settings

		if (saveGameData!=null)
		{
			gameRunning = true;
			// The stored save is removed once loaded, so the game held in memory is the only copy;
			// gameRunning makes the menu offer RESUME.
			SingleItemDB.delete("GameData"); //delete since the game is in progress in memory now
		}
		else
			gameRunning = false;
		if (gameSettings!=null)
		{
			// Byte 0 is the mixed-enemies index and byte 1 the difficulty index, the same order
			// destroyApp writes.
			this.menuScreen.mixedEnemies.setSelectedIndex(gameSettings[0], true);
			this.menuScreen.difficulty.setSelectedIndex(gameSettings[1], true);
		}
		else
		{
			this.menuScreen.mixedEnemies.setSelectedIndex(0, true);
			this.menuScreen.difficulty.setSelectedIndex(1, true);
		}
	}
	public static boolean gameRunning = false;

	public void startApp()
	{
		// The host paints the splash only once the MIDlet has started; its first paint starts the
		// timer to the menu. Once the splash is no longer shown, this does nothing.
		this.splashS.repaint();
	}

	public void setDisplayable(Displayable d)
	{
		Display.getDisplay(this).setCurrent(d);
	}

	public static Image getImage(String name)
	{
		Image t = null;
		try
		{
			// t stays null if loading fails.
			t = Image.createImage("/Images/"+name+".png");
		}
		catch (Exception e)
		{
			System.out.println("unable to load image " + name);
		}
		return t;
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		gameSettings = new byte[2];
		gameSettings[0] = (byte) this.menuScreen.mixedEnemies.getSelectedIndex();
		gameSettings[1] = (byte) this.menuScreen.difficulty.getSelectedIndex();

		SingleItemDB.save("Settings", gameSettings);

		this.menuScreen.cleanUp();
	}

	public static void quitApp()
	{
		// Settings are saved before notifyDestroyed; instance is null afterwards.
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
}
