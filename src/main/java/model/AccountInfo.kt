package model

/** An RDC account together with the member it belongs to (app.rdc.model.AccountInfo). */
typealias AccountInfo = app.rdc.model.AccountInfo
