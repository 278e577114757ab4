package com.alvetec.rdcframework;

import androidx.core.content.FileProvider;

/** The deposit framework's file provider ("<package>.RDCFileProvider"): the PDFs of past deposits. */
public final class RDCFileProvider extends FileProvider {
}
