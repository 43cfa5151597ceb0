/*
 * Holds eight public Bitmap fields, named for the normal and pressed on and off images of a music
 * button and a mute button.
 */
package com.obvonix.geometrydodge;

import android.graphics.Bitmap;

public class Assets {

    public Bitmap buttonMusicOff;
    public Bitmap buttonMusicOffPressed;
    public Bitmap buttonMusicOn;
    public Bitmap buttonMusicOnPressed;
    public Bitmap buttonMuteOff;
    public Bitmap buttonMuteOffPressed;
    public Bitmap buttonMuteOn;
    public Bitmap buttonMuteOnPressed;

}
