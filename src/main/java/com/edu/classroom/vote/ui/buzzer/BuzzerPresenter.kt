package com.edu.classroom.vote.ui.buzzer

import com.edu.classroom.vote.ui.statemachine.StateMachine

class BuzzerPresenter(val view: BuzzerView, callback: BuzzerListener) {

    private val stateMachine = StateMachine.create<BuzzerState2, BuzzerState, BuzzerEffect> {
        initial(BuzzerState2.IdleState)

        state<BuzzerState2.IdleState> {
            on<BuzzerState.Idle> {
                transitionTo(BuzzerState2.ShownState, BuzzerEffect.Reset)
            }
            on<BuzzerState.Answered> {
                // Every state except ActiveState sends Answered to ActiveState with Lock, so a
                // repeated Answered while active has no handler.
                transitionTo(BuzzerState2.ActiveState, BuzzerEffect.Lock)
            }
        }

        state<BuzzerState2.ShownState> {
            on<BuzzerState.Answering> {
                transitionTo(BuzzerState2.HiddenState, BuzzerEffect.Submit)
            }
            on<BuzzerState.Answered> {
                transitionTo(BuzzerState2.ActiveState, BuzzerEffect.Lock)
            }
        }

        state<BuzzerState2.HiddenState> {
            on<BuzzerState.Answered> {
                transitionTo(BuzzerState2.ActiveState, BuzzerEffect.Lock)
            }
            on<BuzzerState.Locked> {
                transitionTo(BuzzerState2.ShownState, BuzzerEffect.Reset)
            }
        }

        state<BuzzerState2.ActiveState> {
            on<BuzzerState.Answering> {
                transitionTo(BuzzerState2.HiddenState, BuzzerEffect.Submit)
            }
            on<BuzzerState.Locked> {
                transitionTo(BuzzerState2.ShownState, BuzzerEffect.Reset)
            }
        }

        onTransition {
            // Only ActiveValue results reach the callbacks; any other result returns early, so an
            // event with no transition fires nothing.
            val validTransition = it as? StateMachine.StateValue.ActiveValue<*, *, *> ?: return@onTransition
            when (validTransition.effect) {
                BuzzerEffect.Reset -> {
                    callback.show()
                }
                BuzzerEffect.Submit -> {
                    // Leaving the active state shows the buzzer again before hiding it
                    if (validTransition.state == BuzzerState2.ActiveState) {
                        callback.show()
                    }
                    callback.hide()
                }
                BuzzerEffect.Lock -> {
                    callback.reset()
                }
            }
        }
    }

    /**
     * True only for an ActiveValue result, the same condition under which the transition handler
     * fires a callback.
     */
    fun process(event: BuzzerState): Boolean {
        val stateValue = stateMachine.process(event)
        return stateValue is StateMachine.StateValue.ActiveValue
    }
}
