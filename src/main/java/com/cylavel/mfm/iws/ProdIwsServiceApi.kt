package com.cylavel.mfm.iws

import app.config.IwsServiceApi

/** The IWS calls on the production server (IwsServiceRouter.prodApi). */
interface ProdIwsServiceApi : IwsServiceApi
