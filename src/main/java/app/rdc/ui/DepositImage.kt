package app.rdc.ui

/**
 * A check image waiting in a multi-check batch.
 */
class DepositImage
