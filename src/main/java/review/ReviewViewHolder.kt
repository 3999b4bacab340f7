package review

/** The screen's size in dp, as the KARTE SDK reports it. */
class ReviewViewHolder {
    var width: Int = 0
    var height: Int = 0
}
