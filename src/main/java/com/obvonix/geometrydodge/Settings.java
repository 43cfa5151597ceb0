/*
 * Keeps the three mode high scores and the mute and music flags, and persists them as five text
 * lines in a private app file named settings. The order is the three integers and then the two
 * booleans. load reads the lines in the same order that save writes them. Fields keep their
 * defaults or earlier values for anything load cannot read.
 */
package com.obvonix.geometrydodge;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * The Class Settings.
 */
public class Settings {
	
	/** The context. */
	Context context;
	
	/** The mute. */
	boolean mute = false, musicOn = false;
	
	/** The classic highscore. */
	int classicHighscore = 500, collectorHighscore = 100, gravityHighscore = 200;
	
	/**
	 * Instantiates a new settings.
	 *
	 * @param context the context
	 */
	public Settings(Context context) {
		this.context = context;
	}
	
	/**
	 * Load.
	 */
	public void load() {
		// try-with-resources closes the reader even when parsing fails.
		try (BufferedReader inputReader = new BufferedReader(new InputStreamReader(
					context.openFileInput("settings")))) {
			
			// If the file has fewer lines, readLine returns null and parseInt throws
			// NumberFormatException. Fields assigned before that point keep their loaded values.
			classicHighscore = Integer.parseInt(inputReader.readLine());
			collectorHighscore = Integer.parseInt(inputReader.readLine());
			gravityHighscore = Integer.parseInt(inputReader.readLine());
			
			// parseBoolean yields false for any text other than "true", including null, so a
			// missing line here throws nothing.
			mute = Boolean.parseBoolean(inputReader.readLine());
			musicOn = Boolean.parseBoolean(inputReader.readLine());
			Log.d("LOAD", String.valueOf(musicOn));
			
		} catch (FileNotFoundException e) {
			//Do not worry about. Old file may not be there.
			Log.d("LOAD", "File not found");
		} catch (IOException e) {
			Log.d("LOAD", "Failed");
		} catch (NumberFormatException e){
			Log.d("LOAD", "Failed 2");
		}
	}
	
	/**
	 * Save.
	 */
	public void save()
	{
		try {
			// MODE_PRIVATE replaces any existing file contents.
			FileOutputStream fos = context.openFileOutput("settings", Context.MODE_PRIVATE);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos));
			
			out.write(String.valueOf(classicHighscore));
			out.newLine();
			out.write(String.valueOf(collectorHighscore));
			out.newLine();
			out.write(String.valueOf(gravityHighscore));
			out.newLine();
			
			out.write(String.valueOf(mute));
			out.newLine();
			
			// The last line has no trailing newline, and readLine still returns it on load.
			out.write(String.valueOf(musicOn));
			
			// Closing the writer flushes the buffered text into the file.
			out.close();
			fos.close();
			Log.d("SAVED", "Saved");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
