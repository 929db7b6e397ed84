// Stand-in for an SDK's pending-task type: only the members this app's code calls (none; it is the
// type of one TextHolder constructor's parameter).
package app.tasks

interface PendingTask
