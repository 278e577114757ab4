/*
 * STUB (stand-in): a type of the MiSnap capture SDK, which no registry serves, under the name the
 * app's camera.preview.PreviewView uses for it (a view the SDK shows frames in). The app calls no
 * member of it.
 */
package com.miteksystems.misnap;

public interface b_2 {
}
