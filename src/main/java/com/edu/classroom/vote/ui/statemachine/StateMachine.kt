/*
 * Runs a declared transition graph. GraphBuilder and its inner StateBuilder collect, for each
 * state class, the event classes and their handlers, and build freezes them into a Graph. The
 * StateMachine holds the only mutable value, the current state. Each process call locks the
 * machine, finds the handler, swaps the state, and then calls listeners outside the lock.
 */
package com.edu.classroom.vote.ui.statemachine

/**
 * A small finite state machine: states, events and side effects are values (usually sealed
 * objects). The graph is declared once:
 *
 *     StateMachine.create<State, Event, Effect> {
 *         initial(State.A)
 *         state<State.A> {
 *             on<Event.X> { transitionTo(State.B, Effect.Y) }
 *         }
 *         onTransition { value -> ... }
 *     }
 *
 * (build, bind, observe and dispatch are the same as create, state, onTransition and process.)
 * process(event) looks up the handler of the current state for the event: if there is one the
 * machine moves to its target state and the result is an ActiveValue (from state, event, target,
 * effect), otherwise it stays and the result is an InactiveValue. Every result goes to the
 * transition listeners.
 */
class StateMachine<S : Any, E : Any, SE : Any> private constructor(private val graph: Graph<S, E, SE>) {

    /**
     * Volatile, so state and currentState see the latest value from any thread without taking the
     * lock that process writes under.
     */
    @Volatile
    private var current: S = graph.initialState

    val state: S
        get() = current

    fun currentState(): S = current

    fun process(event: E): StateValue<S, E, SE> {
        // Lookup, handler call and state change happen as one step under the lock, so two
        // concurrent calls never start from the same state. A slow handler holds up every other
        // process call.
        val value = synchronized(this) {
            val from = current
            val transition = graph.handlerFor(from, event)?.invoke(from, event)
            if (transition == null) {
                StateValue.InactiveValue(from, event)
            } else {
                current = transition.toState
                StateValue.ActiveValue(from, event, transition.toState, transition.effect)
            }
        }
        // Listeners run after the lock is released, on the caller's thread, in registration order.
        // A listener may call process again and will see the new state. If a listener throws,
        // later ones are skipped, but the state change stays.
        graph.listeners.forEach { it(value) }
        return value
    }

    fun dispatch(event: E): StateValue<S, E, SE> = process(event)

    /** What one event did: ActiveValue when the current state had a handler for it. */
    sealed class StateValue<out S : Any, out E : Any, out SE : Any> {
        /** The state the event arrived in. */
        abstract val state: S
        abstract val event: E

        // Example: in state A, on<X> { transitionTo(B, Y) } makes process(X) return ActiveValue(A,
        // X, B, Y). dontTransition also yields an ActiveValue, with toState equal to state.
        data class ActiveValue<out S : Any, out E : Any, out SE : Any>(
            override val state: S,
            override val event: E,
            val toState: S,
            val effect: SE?
        ) : StateValue<S, E, SE>() {
            /** The side effect of the transition. */
            val value: SE?
                get() = effect
        }

        data class InactiveValue<out S : Any, out E : Any, out SE : Any>(
            override val state: S,
            override val event: E
        ) : StateValue<S, E, SE>()
    }

    class Transition<out S : Any, out SE : Any>(val toState: S, val effect: SE?)

    class Graph<S : Any, E : Any, SE : Any>(
        val initialState: S,
        private val definitions: List<Pair<Class<*>, List<Pair<Class<*>, (S, E) -> Transition<S, SE>>>>>,
        val listeners: List<(StateValue<S, E, SE>) -> Unit>
    ) {
        fun handlerFor(state: S, event: E): ((S, E) -> Transition<S, SE>)? {
            // The first match wins, in declaration order, using isInstance. A block declared for a
            // supertype shadows later blocks for its subtypes, and a second block for the same
            // state class is never read.
            val handlers = definitions.firstOrNull { it.first.isInstance(state) }?.second ?: return null
            return handlers.firstOrNull { it.first.isInstance(event) }?.second
        }
    }

    class GraphBuilder<S : Any, E : Any, SE : Any> {
        private var initialState: S? = null
        private val definitions = ArrayList<Pair<Class<*>, List<Pair<Class<*>, (S, E) -> Transition<S, SE>>>>>()
        private val listeners = ArrayList<(StateValue<S, E, SE>) -> Unit>()

        fun initial(state: S) {
            initialState = state
        }

        inline fun <reified T : S> state(noinline init: StateBuilder<T>.() -> Unit) = state(T::class.java, init)

        inline fun <reified T : S> bind(noinline init: StateBuilder<T>.() -> Unit) = state(T::class.java, init)

        fun <T : S> state(stateClass: Class<T>, init: StateBuilder<T>.() -> Unit) {
            // init runs at once on a fresh StateBuilder, and its handler list is copied, so later
            // changes to that builder do not affect this definition.
            definitions.add(stateClass to StateBuilder<T>().apply(init).handlers())
        }

        fun onTransition(listener: (StateValue<S, E, SE>) -> Unit) {
            listeners.add(listener)
        }

        fun observe(listener: (StateValue<S, E, SE>) -> Unit) = onTransition(listener)

        /**
         * Throws IllegalArgumentException if initial was never called; if it was called twice, the
         * last value wins. Definitions and listeners are copied, so the built graph no longer
         * changes.
         */
        fun build(): Graph<S, E, SE> =
            Graph(requireNotNull(initialState) { "initial state must be set" }, ArrayList(definitions), ArrayList(listeners))

        inner class StateBuilder<T : S> {
            private val handlers = ArrayList<Pair<Class<*>, (S, E) -> Transition<S, SE>>>()

            inline fun <reified V : E> on(noinline handler: T.(V) -> Transition<S, SE>) = on(V::class.java, handler)

            @Suppress("UNCHECKED_CAST")
            fun <V : E> on(eventClass: Class<V>, handler: T.(V) -> Transition<S, SE>) {
                // These casts hold because handlerFor only returns this wrapper after isInstance
                // has matched the state to the block's class and the event to eventClass.
                handlers.add(eventClass to { state: S, event: E -> (state as T).handler(event as V) })
            }

            fun T.transitionTo(state: S, effect: SE? = null): Transition<S, SE> = Transition(state, effect)

            // JvmName keeps this method apart from the extension transitionTo above, which
            // compiles to the same parameter list on the JVM. The from argument is ignored.
            @JvmName("transitionFrom")
            fun transitionTo(from: T, state: S, effect: SE?): Transition<S, SE> = Transition(state, effect)

            // Keeps the same state, but still produces an ActiveValue, which reaches the listeners
            // with its effect.
            fun T.dontTransition(effect: SE? = null): Transition<S, SE> = Transition(this, effect)

            internal fun handlers(): List<Pair<Class<*>, (S, E) -> Transition<S, SE>>> = ArrayList(handlers)
        }
    }

    companion object {
        fun <S : Any, E : Any, SE : Any> create(init: GraphBuilder<S, E, SE>.() -> Unit): StateMachine<S, E, SE> =
            StateMachine(GraphBuilder<S, E, SE>().apply(init).build())

        fun <S : Any, E : Any, SE : Any> build(init: GraphBuilder<S, E, SE>.() -> Unit): StateMachine<S, E, SE> = create(init)
    }
}
