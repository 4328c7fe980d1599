/*
 * Loads the menu's display strings from a bundled text file, one string per line. It tries the
 * ISO-8859-1 file first and the UTF-8 file only when the first is absent. It returns null when
 * neither file exists or any step throws.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public class LanguageLoader
{

    public String[] ReadLangFile(int strCount)
    {
	String[] res = new String[strCount];

	try{
	    int count = 0,pos = 0;
	    InputStream is = null;
	    DataInputStream dis = null;
	    byte[] bs = new byte[2000];
	    // One read may return only part of the file, so reading goes on to its end.
	    int len = 0, n;

	    Class c = this.getClass();
	    is = c.getResourceAsStream("/iso-8859-1.txt");
	    String tmp;
	    if (is!=null)
	    {
		dis = new DataInputStream(is);
		try
		{
		    while ((n = dis.read(bs, len, bs.length - len)) > 0) len += n;
		    dis.close();
		}catch (Exception e) { }

		tmp = new String(bs,"ISO8859_1");
	    }
	    else
	    {
		is = c.getResourceAsStream("/utf8.txt");
		if (is!=null)
		{
		    dis = new DataInputStream(is);
		    while ((n = dis.read(bs, len, bs.length - len)) > 0) len += n;
		    dis.close();
		    tmp = new String(bs,"UTF-8");
		}
		else
		{
		    System.err.println("Missing language file!");
		    return null;
		}
	    }

	    // Each string runs from pos to the next newline after pos, and trimming drops the leading
	    // newline. For example, "A\nB\nC" with strCount 3 gives "A", then "\nB" trimmed to "B",
	    // then the rest, "\nC", trimmed to "C". Too few lines makes indexOf return -1, so
	    // substring throws and the result is null.
	    for (;count<strCount-1;count++)
	    {
		res[count] =
		    tmp.substring(pos,tmp.indexOf("\n",pos+1)).trim();

		pos = tmp.indexOf("\n",pos+1);
	    }
	    res[count] = tmp.substring(pos).trim();

	}catch (Exception e) { res = null; }

	return res;
    }

}
