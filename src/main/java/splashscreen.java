/*
 * Shows a splash image, then hands over to the menu after three seconds or on the first key press.
 * The timer is created on the first paint, so the delay counts from when the splash is drawn. Both
 * paths switch to the midlet's MenuScreen and call showMenu.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class splashscreen
		extends Canvas
{
	public Image splashScreen = GameMidlet.getImage("splash2");
	private Timer timer;

	private class MenuTask
			extends TimerTask
	{
		public void run()
		{
			// The task runs once, so its timer thread ends here.
			timer.cancel();
			try
			{
				if (GameMidlet.instance.menuScreen != null)
				{
					GameMidlet.instance
							.setDisplayable(GameMidlet.instance.menuScreen);
					GameMidlet.instance.menuScreen.showMenu();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public splashscreen()
	{
		// If splash2 is missing, the menu background is used instead.
		if (this.splashScreen == null)
			this.splashScreen = GameMidlet.getImage("splash");
	}

	public void keyPressed(int keyCode)
	{
		try
		{
			// The timer is still null before the first paint, and that exception is ignored.
			this.timer.cancel();
		}
		catch (Exception e)
		{
		}
		try
		{
			if (GameMidlet.instance.menuScreen != null)
			{
				GameMidlet.instance
						.setDisplayable(GameMidlet.instance.menuScreen);
				GameMidlet.instance.menuScreen.showMenu();
			}
		}
		catch (Exception e)
		{
			System.err.println("keypressed");
			e.printStackTrace();
		}
	}

	protected void paint(Graphics graphics)
	{
		// A null timer marks the first paint, so later repaints do not schedule a second task.
		if (this.timer == null)
		{
			this.timer = new Timer();
			timer.schedule(new MenuTask(), 3000);
		}
		renderMenuMode(graphics);
	}

	private void renderMenuMode(Graphics graphics)
	{
		try
		{
			int drawWidth = this.getWidth(), drawHeight = this.getHeight();

			graphics.setColor(0, 0, 0);

			graphics.fillRect(0, 0, drawWidth, drawHeight);

			graphics
					.drawImage(this.splashScreen, drawWidth / 2, drawHeight / 2,
							   Graphics.HCENTER | Graphics.VCENTER);
		}
		catch (Exception e)
		{
			System.err.println("Paint");
			e.printStackTrace();
		}

	}

}
