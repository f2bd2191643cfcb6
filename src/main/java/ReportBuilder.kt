/**
 * Report and build are empty; report just runs its block once.
 */
class ReportBuilder(){

    fun Report(){}
    fun build(){}

    fun report(callback: () -> Unit ) {
        callback()
    }
}
