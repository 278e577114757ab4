/*
 * STUB (stand-in): the MiSnap capture SDK's document read by OCR, which no registry serves.
 */
package com.miteksystems.misnap.documents;

public abstract class BaseDocument {
}
