package unnamed

/** Lost name: the ids of the purposes and vendors that need consent or legitimate interest. */
class ConsentIdSets(
    val purposesConsent: Set<String>,
    val purposesLi: Set<String>,
    val vendorsConsent: Set<String>,
    val vendorsLi: Set<String>,
)
