import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest
{
	@Test
	public void keyLeavesTheSplashForTheMenuWithTextsFromTheFile() throws Exception
	{
		GameMidlet m = Phone.start("memory");
		Phone.key(Canvas.KEY_NUM5);
		Phone.shows(m.menuScreen);
		assertArrayEquals(new LanguageLoader().ReadLangFile(26), m.menuScreen.str);
	}

	@Test
	public void splashGoesToTheMenuByItself() throws Exception
	{
		GameMidlet m = Phone.start("memory");
		Thread.sleep(2500);
		assertSame(m.splashS, Phone.current());
		Phone.shows(m.menuScreen);
	}
}
