/*
 * Stand-in for the phone's Sprite, not part of the game. MicroEmulator 2.0.4's own Sprite finds a
 * frame's place for its pixel-level collision test as (frame % rows, frame / rows), so any frame past
 * the first row throws "Specified area exceeds bounds of image" and ends the game thread. This class
 * comes before MicroEmulator's jar on the class path and holds only what the game calls; frames are
 * laid out row by row, as MIDP says.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	private Image img;
	private int frame, cols, transform;
	private int collX, collY, collW, collH;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		img = image;
		cols = image.getWidth() / frameWidth;
		collW = frameWidth;
		collH = frameHeight;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	public void defineCollisionRectangle(int x, int y, int width, int height) {
		collX = x;
		collY = y;
		collW = width;
		collH = height;
	}

	public void paint(Graphics g) {
		if (isVisible())
			g.drawRegion(img, frame % cols * getWidth(), frame / cols * getHeight(), getWidth(), getHeight(),
					transform, getX(), getY(), Graphics.TOP | Graphics.LEFT);
	}

	/* collision rectangle on the screen, clipped to the frame: x, y, x2, y2 */
	private int[] area() {
		int x = collX, y = collY;
		if (transform == TRANS_ROT180) {
			x = getWidth() - collX - collW;
			y = getHeight() - collY - collH;
		}
		return new int[] { getX() + Math.max(x, 0), getY() + Math.max(y, 0),
				getX() + Math.min(x + collW, getWidth()), getY() + Math.min(y + collH, getHeight()) };
	}

	/* alpha of each screen pixel of the region, row by row, as the frame is drawn */
	private int[] pixels(int x, int y, int w, int h) {
		int[] rgb = new int[w * h];
		int fx = x - getX(), fy = y - getY();
		if (transform == TRANS_ROT180) {
			fx = getWidth() - fx - w;
			fy = getHeight() - fy - h;
		}
		img.getRGB(rgb, 0, w, frame % cols * getWidth() + fx, frame / cols * getHeight() + fy, w, h);
		if (transform == TRANS_ROT180) {
			for (int i = 0; i < rgb.length / 2; i++) {
				int t = rgb[i];
				rgb[i] = rgb[rgb.length - 1 - i];
				rgb[rgb.length - 1 - i] = t;
			}
		}
		return rgb;
	}

	public final boolean collidesWith(Sprite s, boolean pixelLevel) {
		if (!isVisible() || !s.isVisible())
			return false;
		int[] a = area(), b = s.area();
		int x = Math.max(a[0], b[0]), y = Math.max(a[1], b[1]);
		int w = Math.min(a[2], b[2]) - x, h = Math.min(a[3], b[3]) - y;
		if (w <= 0 || h <= 0)
			return false;
		if (!pixelLevel)
			return true;
		int[] p = pixels(x, y, w, h), q = s.pixels(x, y, w, h);
		for (int i = 0; i < p.length; i++) {
			if ((p[i] >>> 24) != 0 && (q[i] >>> 24) != 0)
				return true;
		}
		return false;
	}
}
