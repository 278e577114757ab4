package com.cylavel.mfm.iws

import app.config.IwsServiceApi

/**
 * The IWS calls on the staging server (IwsServiceRouter.testApi), and on the server an explicit
 * environment URL ("iwsUrl") names.
 */
interface TestIwsServiceApi : IwsServiceApi
