package idsync

/** Stand-in for the analytics SDK's ID-sync answer: the fields ResultHandler.fromJson fills, nothing more. */
class IdSyncConfig {
    @JvmField var blob: String? = null
    @JvmField var errorMessage: String? = null
    @JvmField var mid: String? = null
    @JvmField var dcsRegion: String? = null
    @JvmField var idSyncTtl: Long = 0L
    @JvmField var optOut: List<String>? = null
}
