/*
 * Drives a buzzer through idle, shown, hidden and active states by feeding events into a state
 * machine. It turns each transition's effect into a call on the listener. Callers push events
 * through process, and the onTransition hook makes the listener calls.
 */
package com.edu.classroom.vote.ui.buzzer

import com.edu.classroom.vote.ui.statemachine.StateMachine

class BuzzerPresenter(val view: BuzzerView, callback: BuzzerListener) {

    /**
     * Each state lists only the events it handles. For example, Idle has a handler only in
     * IdleState, and Answered has none in ActiveState.
     */
    private val stateMachine = StateMachine.create<BuzzerState, BuzzerEvent, BuzzerEffect> {
        initial(BuzzerState.IdleState)

        state<BuzzerState.IdleState> {
            on<BuzzerEvent.Idle> {
                transitionTo(BuzzerState.ShownState, BuzzerEffect.Reset)
            }
            on<BuzzerEvent.Answered> {
                transitionTo(BuzzerState.ActiveState, BuzzerEffect.Lock)
            }
        }

        state<BuzzerState.ShownState> {
            on<BuzzerEvent.Answering> {
                transitionTo(BuzzerState.HiddenState, BuzzerEffect.Submit)
            }
            on<BuzzerEvent.Answered> {
                transitionTo(BuzzerState.ActiveState, BuzzerEffect.Lock)
            }
        }

        state<BuzzerState.HiddenState> {
            on<BuzzerEvent.Answered> {
                transitionTo(BuzzerState.ActiveState, BuzzerEffect.Lock)
            }
            on<BuzzerEvent.Locked> {
                transitionTo(BuzzerState.ShownState, BuzzerEffect.Reset)
            }
        }

        state<BuzzerState.ActiveState> {
            on<BuzzerEvent.Answering> {
                transitionTo(BuzzerState.HiddenState, BuzzerEffect.Submit)
            }
            on<BuzzerEvent.Locked> {
                transitionTo(BuzzerState.ShownState, BuzzerEffect.Reset)
            }
        }

        onTransition {
            // Only an ActiveValue exposes the effect and state read below, so any other value
            // leaves the listener untouched.
            val validTransition = it as? StateMachine.StateValue.ActiveValue<*, *, *> ?: return@onTransition
            when (validTransition.effect) {
                BuzzerEffect.Reset -> {
                    callback.show()
                }
                BuzzerEffect.Submit -> {
                    // Leaving the active state shows the buzzer again before hiding it
                    if (validTransition.state == BuzzerState.ActiveState) {
                        callback.show()
                    }
                    callback.hide()
                }
                // Every Answered transition carries Lock, so each one ends in reset() rather than
                // in show or hide.
                BuzzerEffect.Lock -> {
                    callback.reset()
                }
            }
        }
    }

    /**
     * Returns true only when the machine's result is an ActiveValue. Any other StateValue gives
     * false.
     */
    fun process(event: BuzzerEvent): Boolean {
        val stateValue = stateMachine.process(event)
        return stateValue is StateMachine.StateValue.ActiveValue
    }
}
