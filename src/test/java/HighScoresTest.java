/*
 * Checks that a game-over score is named, shown and kept across a restart, and that the table
 * keeps the ten best in order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class HighScoresTest
{
	private static String row(MenuScreen menu, int i)
	{
		return ((StringItem) menu.highScoresForm.get(i)).getText();
	}

	@Test
	public void aHighScoreAtGameOverTakesANameAndIsKept() throws Exception
	{
		// The store is cleared so that rows kept by earlier runs cannot outrank 700.
		Phone.clearFileStore();
		MenuScreen menu = Phone.play("file");
		menu.gameScreen.points = 700;
		menu.gameScreen.GameOver();
		Phone.shows(menu.nameForm);
		menu.nameField.setString("ANN");
		menu.commandAction(menu.okComm, menu.nameForm);
		Phone.shows(menu.highScoresForm);
		assertEquals("1. 700 ANN\n", row(menu, 0));
		// An empty row shows score 0 and an empty name.
		assertEquals("2. 0 \n", row(menu, 1));
		menu.commandAction(menu.quitComm, menu.highScoresForm);

		MenuScreen next = Phone.start("file").menuScreen;
		next.commandAction(next.highScoresComm, next);
		assertEquals("1. 700 ANN\n", row(next, 0));
	}

	@Test
	public void theTableKeepsTheTenBestInOrder() throws Exception
	{
		Phone.start("memory");
		HighScores hs = HighScores.loadHighScores();
		// The empty table is all zeros and the check is strict, so 0 is not a high score.
		assertFalse(hs.isHighScore(0));
		int[] points = {300, 1000, 100, 700, 200, 900, 600, 400, 800, 500};
		for (int i = 0; i < points.length; i++)
			hs.setHighScore(points[i], "P" + points[i]);
		assertFalse(hs.isHighScore(100));
		assertTrue(hs.isHighScore(101));
		// After ten entries the lowest is 100; 550 lands at index 5, the rows below shift down,
		// and 100 drops out.
		hs.setHighScore(550, "NEW");

		hs = HighScores.loadHighScores();
		int[] expected = {1000, 900, 800, 700, 600, 550, 500, 400, 300, 200};
		for (int i = 0; i < 10; i++)
			assertEquals(expected[i], hs.getScore(i));
		assertEquals("NEW", hs.getName(5));
		assertEquals("P200", hs.getName(9));
	}
}
