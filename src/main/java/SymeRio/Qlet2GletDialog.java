package SymeRio;

import javax.swing.JDialog;

/**
 * Declared by Global; no job of the program opens it yet.
 */
public class Qlet2GletDialog extends JDialog
{
}
