// Stand-in for the Kuikly framework's reactive core (com.tencent.kuikly.core.reactive): observable
// values record which binding read them, and a change re-runs those bindings.
package com.tencent.kuikly.core.reactive

enum class ObservableThreadSafetyMode {
    NONE, SYNCHRONIZED;

    companion object {
        /** The mode the pages pass by default: no locking, all changes arrive on the page thread. */
        fun a(): ObservableThreadSafetyMode = NONE
    }
}

/** A block whose reads of observables are recorded; any change of one of them runs it again. */
class ReactiveBinding(private val block: () -> Unit) {
    internal val sources = LinkedHashSet<ObservableSource>()
    var disposed = false
        private set

    private var running = false

    /** A change the block makes to what it read while it runs does not start it again. */
    fun run() {
        if (disposed || running) return
        running = true
        try {
            clearSources()
            ReactiveObserver.collect(this, block)
        } finally {
            running = false
        }
    }

    fun dispose() {
        disposed = true
        clearSources()
    }

    private fun clearSources() {
        sources.forEach { it.removeBinding(this) }
        sources.clear()
    }
}

object ReactiveObserver {
    private val stack = ArrayList<ReactiveBinding?>()

    val current: ReactiveBinding?
        get() = stack.lastOrNull()

    fun <T> collect(binding: ReactiveBinding?, block: () -> T): T {
        stack.add(binding)
        try {
            return block()
        } finally {
            stack.removeAt(stack.size - 1)
        }
    }

    /** Runs [block] without recording its reads against the binding being collected. */
    fun <T> untracked(block: () -> T): T = collect(null, block)

    /** Starts a binding: runs it once now and again after each change of what it read. */
    fun bind(block: () -> Unit): ReactiveBinding {
        val binding = ReactiveBinding(block)
        binding.run()
        return binding
    }
}

/** Something a binding can depend on. */
open class ObservableSource {
    private val bindings = LinkedHashSet<ReactiveBinding>()

    fun track() {
        val binding = ReactiveObserver.current ?: return
        if (binding.disposed) return
        bindings.add(binding)
        binding.sources.add(this)
    }

    fun notifyChanged() {
        if (bindings.isEmpty()) return
        bindings.toList().forEach { it.run() }
    }

    internal fun removeBinding(binding: ReactiveBinding) {
        bindings.remove(binding)
    }
}
