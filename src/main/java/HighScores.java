import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The ten best scores, highest first, kept through SingleItemDB. An empty row has score 0 and an
 * empty name.
 */
public class HighScores
{
	private int[] scores = new int[10];
	private String[] names = {"", "", "", "", "", "", "", "", "", ""};

	public static HighScores loadHighScores()
	{
		HighScores hs = new HighScores();
		byte[] data = SingleItemDB.load("HighScores");
		if (data != null)
		{
			try
			{
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				for (int i = 0; i < 10; i++)
				{
					hs.scores[i] = din.readInt();
					hs.names[i] = din.readUTF();
				}
			}
			catch (IOException e)
			{
				// the rows not read stay empty
			}
		}
		return hs;
	}

	public int getScore(int i)
	{
		return this.scores[i];
	}

	public String getName(int i)
	{
		return this.names[i];
	}

	//true when the points beat the lowest of the ten
	public boolean isHighScore(int points)
	{
		return points > this.scores[9];
	}

	//puts the entry in its place, drops the last one and stores the table
	public void setHighScore(int points, String name)
	{
		if (!isHighScore(points))
			return;
		int i = 9;
		for (; i > 0 && points > this.scores[i - 1]; i--)
		{
			this.scores[i] = this.scores[i - 1];
			this.names[i] = this.names[i - 1];
		}
		this.scores[i] = points;
		this.names[i] = name;
		try
		{
			ByteArrayOutputStream bous = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bous);
			for (i = 0; i < 10; i++)
			{
				dos.writeInt(this.scores[i]);
				dos.writeUTF(this.names[i]);
			}
			SingleItemDB.save("HighScores", bous.toByteArray());
		}
		catch (IOException e)
		{
			System.err.println("unable to store the high scores");
		}
	}
}
