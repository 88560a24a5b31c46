/*
 * Modal dialog that shows one rolling strategy as a combo box and three text fields, and builds a
 * new strategy from them. The caller passes the current strategy to setStrategy and shows the
 * dialog. Showing it blocks until either button hides it, and then the caller reads getStrategy.
 * OK replaces the stored strategy with a fresh one of the chosen type. Cancel, or closing the
 * window, leaves the very instance given to setStrategy in place.
 */
package nc.ui.logging.config;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.vo.logging.LoggerStrategy;

/**
 * 编辑滚动策略的模态对话框.
 * <p>确定后返回所选类型的新策略, 取消或关闭后返回原来的策略.</p>
 */
public class StrategyEditDialog extends JDialog {

    private static final long     serialVersionUID = 1L;

    // 下标即策略类型: 0 不滚动, 1 按大小滚动, 2 按日期滚动
    private static final String[] typeStr          = new String[] { "不滚动", "按大小滚动", "按日期滚动" };

    /**
     * The selected index is used directly as the strategy type, so typeStr must stay in type
     * order.
     */
    JComboBox                     typeList         = new JComboBox(typeStr);

    JTextField                    maxSizeField     = new JTextField(15);

    JTextField                    maxIndexField    = new JTextField(15);

    JTextField                    datePatternField = new JTextField(15);

    JButton                       okButton         = new JButton("确定");

    JButton                       cancelButton     = new JButton("取消");

    private LoggerStrategy        strategy;

    public StrategyEditDialog() {
        setTitle("滚动策略设置");
        setModal(true);

        JPanel panelFields = new JPanel(new GridLayout(4, 2));
        panelFields.add(new JLabel("滚动策略:"));
        panelFields.add(typeList);
        panelFields.add(new JLabel("文件大小(maxSize):"));
        panelFields.add(maxSizeField);
        panelFields.add(new JLabel("备份个数(maxIndex):"));
        panelFields.add(maxIndexField);
        panelFields.add(new JLabel("日期格式(datePattern):"));
        panelFields.add(datePatternField);

        JPanel panelButtons = new JPanel();
        panelButtons.add(okButton);
        panelButtons.add(cancelButton);

        getContentPane().add(panelFields, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the fields of the chosen type are copied. For type 1, a date pattern still
                // typed is dropped. Empty fields are stored as empty strings, not left out.
                int type = typeList.getSelectedIndex();
                strategy = new LoggerStrategy(type);
                if (type == 1) {
                    strategy.setAttribute("maxSize", maxSizeField.getText());
                    strategy.setAttribute("maxIndex", maxIndexField.getText());
                } else if (type == 2) {
                    strategy.setAttribute("datePattern", datePatternField.getText());
                }
                // Hiding the modal dialog ends the caller's blocking setVisible(true) call.
                setVisible(false);
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }

    public LoggerStrategy getStrategy() {
        return strategy;
    }

    /**
     * A type of 3 or more makes setSelectedIndex throw IllegalArgumentException. An attribute the
     * strategy lacks is null, which empties its field, so text left from an earlier strategy is
     * cleared.
     */
    public void setStrategy(LoggerStrategy strategy) {
        this.strategy = strategy;
        // 没有策略时显示不滚动
        LoggerStrategy shown = strategy != null ? strategy : new LoggerStrategy(0);
        typeList.setSelectedIndex(shown.getType());
        maxSizeField.setText(shown.getAttribute("maxSize"));
        maxIndexField.setText(shown.getAttribute("maxIndex"));
        datePatternField.setText(shown.getAttribute("datePattern"));
    }

}
