package app.rdc.ui

import java.io.File

/** The images of a check: the front ([primary]) and the back ([secondary]). */
data class DepositFiles(val primary: File?, val secondary: File?)
