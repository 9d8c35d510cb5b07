/*
 * Wraps a single repository sync call in a suspending object that is invoked like a function.
 */
package unnamed

private class BlockingSyncCoroutine(private val syncRepository: SyncRepository, private val syncParams: SyncParams) {
    suspend operator fun invoke() {
        syncRepository.doSync(syncParams)
    }
}
