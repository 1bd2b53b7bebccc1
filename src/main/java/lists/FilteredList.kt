package lists

// The list that a filter collects into
class FilteredList<T> : ArrayList<T>()
