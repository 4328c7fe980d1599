import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet in MicroEmulator's headless mode, as the phone does, and reaches into it.
 */
public class Phone
{
	//starts the game; "file" keeps the record stores of the last start, "memory" starts empty
	public static GameMidlet start(String rms) throws Exception
	{
		//a splash left on screen by the last start would switch this one to the menu
		Timer splashTimer = GameMidlet.instance == null ? null : (Timer) get(GameMidlet.instance.splashS, "timer");
		if (splashTimer != null)
			splashTimer.cancel();
		GameMidlet.instance = null;
		Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "GameMidlet"});
		//painted, so its timer runs and a key cancels it
		waitFor(() -> GameMidlet.instance != null && get(GameMidlet.instance.splashS, "timer") != null);
		return GameMidlet.instance;
	}

	//starts the game and leaves the splash for the menu
	public static MenuScreen menu(String rms) throws Exception
	{
		MenuScreen menu = start(rms).menuScreen;
		key(Canvas.KEY_NUM5);
		shows(menu);
		return menu;
	}

	//picks PLAY and waits for the engine
	public static MenuScreen play(String rms) throws Exception
	{
		MenuScreen menu = menu(rms);
		menu.commandAction(menu.newGameComm, menu);
		shows(menu.gameScreen);
		waitFor(() -> menu.gameScreen.isrunning);
		return menu;
	}

	//a new install: no record stores kept
	public static void clearFileStore()
	{
		File[] stores = new File(System.getProperty("user.home"), ".microemulator/suite-null").listFiles();
		for (int i = 0; stores != null && i < stores.length; i++)
			stores[i].delete();
	}

	public static Displayable current()
	{
		return Display.getDisplay(GameMidlet.instance).getCurrent();
	}

	public static void key(int keyCode)
	{
		DisplayAccess da = MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
		da.keyPressed(keyCode);
		da.keyReleased(keyCode);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	public static void shows(Displayable d) throws Exception
	{
		waitFor(() -> current() == d);
	}

	public static boolean offers(Displayable d, Command c) throws Exception
	{
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return ((Vector) m.invoke(d)).contains(c);
	}

	public static Object get(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public static void set(Object o, String name, int value) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(o, value);
	}

	public static Object call(Object o, String name) throws Exception
	{
		Method m = o.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(o);
	}

	//puts an enemy of the given type at x, y (in pixels) into the game's first free slot
	public static Object enemy(GameScreen game, int x, int y, int type) throws Exception
	{
		Object[] slots = (Object[]) get(game.enemies, "enemies");
		Constructor c = slots.getClass().getComponentType().getDeclaredConstructors()[0];
		c.setAccessible(true);
		Object e = c.newInstance(game.enemies, 0, 0, type);
		set(e, "posX", x);
		set(e, "posY", 10 * y);
		int n = 0;
		while (slots[n] != null)
			n++;
		slots[n] = e;
		set(game.enemies, "enemCount", n + 1);
		return e;
	}
}
