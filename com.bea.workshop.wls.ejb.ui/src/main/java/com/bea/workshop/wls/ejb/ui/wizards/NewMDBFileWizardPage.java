/*
 * Message-driven bean page of the new EJB file wizard. It adds no controls of its own and only
 * gives the base page the message annotations, the allowed super types, a help context id and a
 * single fixed template id.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import com.bea.workshop.common.informant.metadata.PotentialAnnotationRegistry;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizardPage;

import java.io.InputStream;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;

public class NewMDBFileWizardPage extends NewEJBFileWizardPage {

    //------------------------------------------------------------------------------------
    // -------------------- NewEJBFileWizardPage  Implementation -------------------------
    //------------------------------------------------------------------------------------

    protected NewMDBFileWizardPage(
        String pageName,
        IStructuredSelection selection,
        String pageTitle,
        String pageDescription
    ) {
        // The help context id is the plugin id followed by .new_weblogic_mdb_context.
        super(
                pageName,
                selection,
                pageTitle,
                pageDescription,
                EJBProjectUIPlugin.PLUGIN_ID + HELP_CONTEXT_ID);
    }

	@Override
	protected Map<String,String[]> getPotentialAnnotations() {
		// Message bean annotations from the shared registry instance.
		return PotentialAnnotationRegistry.get().getEJBMessageAnnotations();
	}

    protected String[] getSuperTypes() {
        // Hands the base page the shared static array of three names itself, not a copy.
        return mdbSuperTypes; 
    }

    protected InputStream getInitialContents( IFile file ) {
        // Returns no stream of its own.
        return null;
    }

    protected String getTemplateId() 
    {
        // Unlike the entity page, there is no choice here, and every message bean uses this one
        // template.
        return "com.bea.workshop.wls.ejb.core.filetemplate.newMessageBean";		
    }

    //--------------------------------------------------------------------
    // --------------------------- Constants ------------------------------
    //--------------------------------------------------------------------

    private static final String[] mdbSuperTypes = { 
        "GenericMessageDrivenBean", "MessageDrivenBean", "MessageListener"
    };

    private final static String HELP_CONTEXT_ID = ".new_weblogic_mdb_context";

}
