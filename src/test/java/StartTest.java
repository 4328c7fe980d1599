/*
 * Checks that the splash leaves for the menu on a key or by itself, and that the menu's texts come
 * from the language file.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest
{
	@Test
	public void keyLeavesTheSplashForTheMenuWithTextsFromTheFile() throws Exception
	{
		MenuScreen menu = Phone.menu("memory");
		assertArrayEquals(new LanguageLoader().ReadLangFile(26), menu.str);
	}

	@Test
	public void splashGoesToTheMenuByItself() throws Exception
	{
		GameMidlet m = Phone.start("memory");
		// The splash is still current after 2.5 seconds and should then give way within waitFor's
		// five seconds.
		Thread.sleep(2500);
		assertSame(m.splashS, Phone.current());
		Phone.shows(m.menuScreen);
	}
}
