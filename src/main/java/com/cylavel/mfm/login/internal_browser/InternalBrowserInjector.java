/*
 * Injection entry point; the Hilt base fragment casts its component to this and injects on first
 * attach.
 */
package com.cylavel.mfm.login.internal_browser;

public interface InternalBrowserInjector
{
    void inject(final InternalBrowserFragment fragment);
}
