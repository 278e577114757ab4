package accounts

/** An account of the deposit framework's picker (app.rdc.model.DepositEntry). */
typealias AccountEntry = app.rdc.model.DepositEntry
