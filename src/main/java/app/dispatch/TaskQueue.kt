/*
 * Narrows ThreadLocalQueue to Task2 elements and adds no behaviour of its own.
 */
package app.dispatch

import concurrent.ThreadLocalQueue

class TaskQueue : ThreadLocalQueue<Task2>()
