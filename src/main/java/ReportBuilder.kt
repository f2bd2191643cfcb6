class ReportBuilder(){

    fun Report(){}
    fun build(){}

    fun report(callback: () -> Unit ) {
        throw UnsupportedOperationException("not implemented")
    }
}
