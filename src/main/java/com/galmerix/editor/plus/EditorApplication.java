/*
 * Runs once when the app process starts and gives the shared ImageLoader the library's default
 * configuration, so screens can display images through ImageLoader.getInstance().
 */
package com.galmerix.editor.plus;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the shared ImageLoader once, before any screen of the app uses it.
 */
public class EditorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
