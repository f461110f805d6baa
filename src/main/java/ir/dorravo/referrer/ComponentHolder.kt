package ir.dorravo.referrer

internal typealias ComponentHolder = ir.dorravo.di.ComponentHolder
