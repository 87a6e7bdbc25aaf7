/*
 * Helpers for random numbers, sleeping, loading images, wrapping text and drawing a string in
 * black. getRandom shares the static rdCount counter across calls to vary its seed. crtImg reads
 * an image resource stored with its bytes in reverse order and decodes it. getSubsection breaks
 * text into lines that fit a pixel width, optionally at split characters.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public class Func{
	static int rdCount=0;
	/**
	 * Returns a value in [n1, n2], or 0 when n1 > n2. Each call seeds a new Random from the time
	 * plus the counter, so calls in the same millisecond still get different seeds. Example: n1=3,
	 * n2=6 gives nextInt%4 in -3..3, negated to 0..3, plus 3, so 3..6.
	 */
	public static int getRandom(final int n1, final int n2) {
		rdCount+=2;
		final Random rd = new Random(System.currentTimeMillis()+(rdCount*2));
		int n = 0;
		if (n1 <= n2) {
			n = rd.nextInt() % (n2 + 1 - n1 );
			if (n < 0) {n = -n;}
			n = n + n1;
		}
		rdCount++;
		return n;
	}
	
	/**
	 * Sleeps in steps of SetValues.FrameRate, so it can overrun t by up to one step. An interrupt
	 * ends the wait early and is ignored.
	 */
	public static void slp(long t){
		try{
			long cur = System.currentTimeMillis();
			while(System.currentTimeMillis() - cur < t){
				Thread.sleep(SetValues.FrameRate);
			}			
		} catch (InterruptedException e){
		}
	}
	
	public static javax.microedition.lcdui.Image crtImg(String path) {
		// Drops the last four characters, so the resource read is the path without a
		// four-character suffix such as ".png".
		path =path.substring(0, path.length()-4);
		javax.microedition.lcdui.Image Img=null;
		try {
			final DataInputStream dis = new DataInputStream(new Object()
					.getClass().getResourceAsStream(path));
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final byte[] buf = new byte[1024];
			int n;
			while ((n = dis.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
			final byte[] b = baos.toByteArray();
			final byte[] bTemp = new byte[b.length];
			// The stored resource holds the image bytes in reverse order, so they are turned back
			// before createImage decodes them.
			for (int i = 0; i < b.length; i++) {
				bTemp[i] = b[b.length - 1 - i];
			}
			final ByteArrayInputStream bais = new ByteArrayInputStream(bTemp);
			Img = javax.microedition.lcdui.Image.createImage(bais);
			dis.close();
			return Img;
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return Img;
	}
	
	
	/**
	 * Each pass cuts one line from temp. It uses the text up to a newline if that fits width;
	 * otherwise it searches for the longest fitting prefix. LastLength, the previous line's
	 * length, is the starting guess, stepped up or down by one until the prefix fits and one more
	 * character would not.
	 */
	public static Vector getSubsection(final String strSource,
			final Font font, final int width, final String strSplit) {
		final Vector vector = new Vector();
		String temp = strSource;
		int LastLength=1,step=0;
		try {
			while (!temp.equals("")) {
				int i = temp.indexOf("\n");
				if ((i > 0)&&(font.stringWidth(temp.substring(0, i)) > width) ) {
					i=-1;
				}
				if (i == -1) {
					if(LastLength>temp.length()){
						i=temp.length();
					}else{
						i=LastLength;
						// The step is -1 when the guess is already too wide, so the search
						// shrinks; otherwise it grows.
						step=font.stringWidth(temp.substring(0, i)) > width?-1:1;
						if(i<temp.length()){
							do{
								if(font.stringWidth(temp.substring(0, i)) <= width&&
										font.stringWidth(temp.substring(0, i+1)) > width){break;}
									i+=step;
							}while(i!=temp.length());
						}
					}

					// cut after the last split character if one is found, otherwise keep the width-based cut
					split:
					if (!strSplit.equals("")) {
						final int j=i;
						if(i<temp.length()){
							do{
								// This walks back from the width cut to the last split character
								// and cuts just after it. If none is found, i is restored to the
								// width cut j.
								if (strSplit.indexOf(temp.substring(i - 1, i)) != -1) {break split;}
							}while(--i!=0);
							i=j;
						}
					}
				}
				LastLength=i;
				vector.addElement(temp.substring(0, i));
				if(i==temp.length()){
					temp = "";
				}else{
					temp = temp.substring(i);
					// A newline that ended this line is consumed so the next line does not start
					// with it.
					if (temp.substring(0, 1).equals("\n")) {temp = temp.substring(1);}
				}
			}
		} catch (final Exception e) {
			System.out.println("getSubsection:"+e);
		}
		return vector;
	}
	
	/**
	 * Only sets the colour to black and draws the string once.
	 */
	public static void drawOutLineString(final String s, final int x, final int y, final int style,final javax.microedition.lcdui.Graphics g) {
		g.setColor(0);
		g.drawString(s, x, y, style);
	}
}
