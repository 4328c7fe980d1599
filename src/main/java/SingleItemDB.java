import javax.microedition.rms.RecordStore;

/**
 * Keeps one byte array under a name: one record store per name, holding one record. The callers
 * catch nothing, so the record store exceptions end here.
 */
public class SingleItemDB
{
	//returns the stored bytes, or null when there are none
	public static byte[] load(String name)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore(name, false);
			// save makes a new store for each record, so its one record always has the first id.
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return data;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	//replaces the stored bytes
	public static void save(String name, byte[] data)
	{
		delete(name);
		try
		{
			RecordStore rs = RecordStore.openRecordStore(name, true);
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			System.err.println("unable to save " + name);
		}
	}

	public static void delete(String name)
	{
		try
		{
			RecordStore.deleteRecordStore(name);
		}
		catch (Exception e)
		{
			// nothing stored under this name
		}
	}
}
