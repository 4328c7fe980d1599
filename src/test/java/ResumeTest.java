/*
 * Checks that a game left with 0 and quit can be continued after a restart with its points and
 * lives, and that game over leaves nothing to continue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ResumeTest
{
	@Test
	public void resumeAfterARestartGoesOnWithTheSavedPointsAndLives() throws Exception
	{
		Phone.clearFileStore();
		MenuScreen menu = Phone.play("file");
		menu.gameScreen.points = 1234;
		menu.gameScreen.lives = 3;
		Phone.key(Canvas.KEY_NUM0);
		Phone.shows(menu);
		// The values are read after leaving the game, as it saw them then.
		int points = menu.gameScreen.points, lives = menu.gameScreen.lives;
		menu.commandAction(menu.quitComm, menu);

		MenuScreen next = Phone.menu("file");
		assertTrue(Phone.offers(next, next.continueGameComm));
		next.commandAction(next.continueGameComm, next);
		Phone.shows(next.gameScreen);
		Phone.waitFor(() -> next.gameScreen.isrunning);
		assertEquals(points, next.gameScreen.points);
		assertEquals(lives, next.gameScreen.lives);
		Phone.key(Canvas.KEY_NUM0);
	}

	@Test
	public void gameOverLeavesNoResume() throws Exception
	{
		MenuScreen menu = Phone.play("memory");
		menu.gameScreen.GameOver();
		// The engine is awaited until it stops before the menu is checked.
		Phone.waitFor(() -> !GameMidlet.gameRunning);
		Phone.key(Canvas.KEY_NUM0);
		Phone.shows(menu);
		assertFalse(Phone.offers(menu, menu.continueGameComm));
		// After game over no GameData record is expected in the store.
		assertNull(SingleItemDB.load("GameData"));
	}
}
