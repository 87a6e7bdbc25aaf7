/*
 * Loads a MIDI resource into a realized Player set to loop and keeps its VolumeControl. play
 * starts playback. setLevel changes the volume, stopping at 0 and resuming otherwise. playOnce
 * switches to a single pass at a given level.
 */
package Main;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener{

	Player MP;
	VolumeControl control;
	public MusicPlayer(String fileName){
		InputStream inputstream = getClass().getResourceAsStream(fileName);
		// A missing resource is only logged; createPlayer then throws into the catch, leaving MP
		// and control null.
		if (inputstream == null) {
			System.out.println("Error happens: InputStream not found "+fileName);
		}
		try
		{			 
			MP = Manager.createPlayer(inputstream, "audio/midi");
			MP.realize();
			MP.addPlayerListener(this);
			MP.setLoopCount(9999);
			control=(VolumeControl)MP.getControl("VolumeControl");
		}catch (Exception e){
			e.printStackTrace();			
		}
	}
	
	public void play(){	 	
		try{
			MP.start();
		}catch (MediaException e){
			e.printStackTrace();
		}	
	}

	/**
	 * Level 0 stops playback; a nonzero level restarts it if it is not running. Exceptions from
	 * the player are ignored.
	 */
	public void setLevel(final int level){
		control.setLevel(level);
		try {
			if(control.getLevel()==0){
				MP.stop();
			}else
			if(control.getLevel()!=0&&MP.getState()!=Player.STARTED){
				play();
			}
		} catch (final Exception e) {}
	}
	
	public void playOnce(int level) {
		control.setLevel(level);
		MP.setLoopCount(1);
		play();
	}
	
	/**
	 * Player events are received but ignored.
	 */
	public void playerUpdate(Player player, String s, Object obj){
		
	}
}
