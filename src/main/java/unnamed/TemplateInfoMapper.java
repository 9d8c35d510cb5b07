/*
 * Maps a template response to a list of TemplateInfo for one title. The title ID comes from the
 * IssueIdentifier given at construction, not from the response. Each non-null template keeps its
 * name, checksum and modification time, and gets its numeric ID as a string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.prenlyapi.api.model.TemplateInfoTO;
import se.synenia.prenlyapi.api.model.TemplateResponseTO;

public final class TemplateInfoMapper<T, R> implements Function {
    /**
     * The title ID stored with every template comes from this identifier.
     */
    public final IssueIdentifier $issueIdentifier;

    @Override
    public final Object apply(Object object) {
        TemplateResponseTO response = (TemplateResponseTO)object;
        Intrinsics.checkNotNullParameter(response, "response");
        // The title ID is read once, so every template in this response shares it.
        int n = this.$issueIdentifier.getTitleId();
        Iterable templates = response.getTemplates();
        Intrinsics.checkNotNullExpressionValue(templates, "templateResponseTO.templates");
        ArrayList<TemplateInfo> templateInfos = new ArrayList<>();
        for (TemplateInfoTO templateInfoTO : (Iterable<TemplateInfoTO>)templates) {
            TemplateInfo templateInfo;
            if (templateInfoTO == null) {
                templateInfo = null;
            } else {
                // The int ID is turned into a string, so an ID of 42 becomes "42".
                templateInfo = new TemplateInfo(String.valueOf(templateInfoTO.getId()), templateInfoTO.getName(), templateInfoTO.getChecksum(), templateInfoTO.getLastModified(), n);
            }
            if (templateInfo == null) continue;
            templateInfos.add(templateInfo);
        }
        return templateInfos;
    }

    /**
     * A null identifier is accepted here, but it throws NullPointerException on the first apply.
     */
    public TemplateInfoMapper(IssueIdentifier issueIdentifier) {
        this.$issueIdentifier = issueIdentifier;
    }
}
