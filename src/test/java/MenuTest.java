/*
 * Checks the menu's forms and Back, and checks that quitting keeps the settings in the record
 * store and cancels the game timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class MenuTest
{
	@Test
	public void formsShowAndBackReturnsToTheMenu() throws Exception
	{
		MenuScreen menu = Phone.menu("memory");
		Command[] commands = {menu.instructionsComm, menu.aboutComm, menu.highScoresComm, menu.settingsComm};
		Form[] forms = {menu.instructionsForm, menu.aboutForm, menu.highScoresForm, menu.settingsForm};
		// Expected item counts of the four forms, in the same order as the commands.
		int[] items = {3, 1, 10, 2};
		for (int i = 0; i < forms.length; i++)
		{
			menu.commandAction(commands[i], menu);
			Phone.shows(forms[i]);
			assertEquals(items[i], forms[i].size());
			menu.commandAction(menu.backComm, forms[i]);
			Phone.shows(menu);
		}
		assertEquals("1. 0 \n", ((StringItem) menu.highScoresForm.get(0)).getText());
		assertEquals(3, menu.difficulty.size());
	}

	@Test
	public void quitKeepsTheSettingsAndStopsTheGameTimer() throws Exception
	{
		// The store is cleared so the default choices hold: mixed enemies 0, difficulty 1.
		Phone.clearFileStore();
		MenuScreen menu = Phone.play("file");
		assertEquals(0, menu.mixedEnemies.getSelectedIndex());
		assertEquals(1, menu.difficulty.getSelectedIndex());
		Phone.key(Canvas.KEY_NUM0);
		Phone.shows(menu);
		menu.mixedEnemies.setSelectedIndex(1, true);
		menu.difficulty.setSelectedIndex(2, true);
		menu.commandAction(menu.quitComm, menu);
		try
		{
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so a
			// successful schedule means the timer still runs.
			menu.gameScreen.frameUpdateTimer.schedule(new TimerTask()
			{
				public void run()
				{
				}
			}, 0);
			fail("the game timer runs on");
		}
		catch (IllegalStateException cancelled)
		{
		}
		// A restart with the file store must read back the choices made before quitting.
		menu = Phone.start("file").menuScreen;
		assertEquals(1, menu.mixedEnemies.getSelectedIndex());
		assertEquals(2, menu.difficulty.getSelectedIndex());
	}
}
