package com.cylavel.mfm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import common.PdfLoader

/**
 * View model of the PDF screen; the document to show comes in the screen's arguments.
 */
class PdfViewModel(
    val pdfLoader: PdfLoader,
    val savedStateHandle: SavedStateHandle,
) : ViewModel()
