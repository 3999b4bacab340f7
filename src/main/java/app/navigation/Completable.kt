package app.navigation

/** A KARTE module's setting object (KarteApp.findModule). */
interface Completable
