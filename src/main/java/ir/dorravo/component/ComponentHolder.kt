package ir.dorravo.component

internal typealias ComponentHolder = ir.dorravo.di.ComponentHolder
