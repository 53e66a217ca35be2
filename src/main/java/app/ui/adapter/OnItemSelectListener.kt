package app.ui.adapter

interface OnItemSelectListener {
    /**
     * Sự kiện khi chọn một item trong recycler view tạo thì vị trí được chọn
     */
    fun onItemSelected(position: Int)
}
