/*
 * Stores and reads single ints in a named MIDP record store, each record holding one four-byte
 * big-endian int written by DataOutputStream. Every method catches its exceptions, printing the
 * trace and falling back to null, false or 0.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class GameRMS {
	String name;
	RecordStore rs;

	public GameRMS(String name){
		this.name = name;
	}

	/**
	 * Creates the store if it does not exist yet; the store is returned to the caller, not kept in
	 * rs.
	 */
	public RecordStore OpenRMS(){
		try{
			return RecordStore.openRecordStore(name, true);
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public boolean isHaveRMS(){
		try{
			return rs.getNumRecords() > 0;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	private byte[] toBytes(int value) throws Exception{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(value);
		dos.close();
		return baos.toByteArray();
	}

	public void addInt(int value){
		try{
			byte b[] = toBytes(value);
			rs.addRecord(b, 0, b.length);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setInt(int value, int id){
		try{
			byte b[] = toBytes(value);
			rs.setRecord(id, b, 0, b.length);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 on any failure, such as an unknown id, so a failed read looks the same as a stored
	 * zero.
	 */
	public int ReadInt(int id){
		try{
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
			return dis.readInt();
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	public void closeRMS(){
		try{
			rs.closeRecordStore();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
