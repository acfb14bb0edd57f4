package symbols

object Symbols {
    val NULL = Any()
}
