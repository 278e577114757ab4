package main

/**
 * Work MainViewModel hands off to an object of the app's lifetime.
 */
class MainViewModelDelegate
